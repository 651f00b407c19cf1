/*
 * Bound mutable reference to sex on a single ProFilterActivity. get and set go to that receiver,
 * and name, getter descriptor and owner identify the property to Kotlin reflection.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class SexProperty(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "sex"
    }

    override fun getSignature(): String {
        return "getSex()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).sex
    }

    /**
     * Passing null or any non-String makes the cast throw, and the field stays unchanged.
     */
    override fun set(value: Any?) {
        (receiver as ProFilterActivity).sex = value as String
    }
}
