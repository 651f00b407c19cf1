/*
 * Binds get and set to productServiceTypeName of the ProFilterActivity passed in, acting as a
 * Kotlin property reference. name, getSignature and getOwner describe that property to reflection
 * and to callers that key on its name.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Read/write handle for productServiceTypeName on the receiving activity. Passing null or a
 * non-String value to set throws.
 */
internal class ProductServiceTypeNameReference(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "productServiceTypeName"
    }

    override fun getSignature(): String {
        return "getProductServiceTypeName()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).productServiceTypeName
    }

    /**
     * receiver is stored untyped by MutablePropertyReference0, so it is cast back to
     * ProFilterActivity before each access.
     */
    override fun set(value: Any?) {
        (receiver as ProFilterActivity).productServiceTypeName = value as String
    }
}
