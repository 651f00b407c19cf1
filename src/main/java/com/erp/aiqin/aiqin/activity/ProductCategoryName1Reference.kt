/*
 * Exposes productCategoryName1 of a single ProFilterActivity as a bound mutable property
 * reference. Reads and writes reach the receiver fixed at construction, while name, getter
 * signature and owner class describe the property to Kotlin reflection.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ProductCategoryName1Reference(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "productCategoryName1"
    }

    override fun getSignature(): String {
        return "getProductCategoryName1()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).productCategoryName1
    }

    /**
     * Casting to String throws on null or any other type, so only Strings are stored.
     */
    override fun set(value: Any?) {
        (receiver as ProFilterActivity).productCategoryName1 = value as String
    }
}
