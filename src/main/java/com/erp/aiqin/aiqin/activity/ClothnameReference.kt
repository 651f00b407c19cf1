/*
 * Lets one ProFilterActivity's clothname be read and written through a bound property reference.
 * name, signature and owner identify the property for Kotlin reflection, and get and set go
 * straight to the receiver passed to the constructor.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ClothnameReference(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "clothname"
    }

    override fun getSignature(): String {
        return "getClothname()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).clothname
    }

    /**
     * A null or non-String value makes the cast throw before any assignment.
     */
    override fun set(value: Any?) {
        (receiver as ProFilterActivity).clothname = value as String
    }
}
