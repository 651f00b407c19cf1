/*
 * Bound mutable reference to dcIdName on the ProFilterActivity given at construction. get and set
 * access that field directly, and name, getter descriptor and owning class describe the property
 * to Kotlin reflection.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class DcIdNameProperty(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "dcIdName"
    }

    override fun getSignature(): String {
        return "getDcIdName()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).dcIdName
    }

    /**
     * Anything other than a non-null String makes the cast fail, leaving dcIdName unchanged.
     */
    override fun set(value: Any?) {
        (receiver as ProFilterActivity).dcIdName = value as String
    }
}
