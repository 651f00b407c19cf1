package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Reference to productBrandName1, which is distinct from the productBrandName used by ProductBrandNameReference. set
 * throws on null or non-String input.
 */
internal class ProductBrandName1Reference(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "productBrandName1"
    }

    override fun getSignature(): String {
        return "getProductBrandName1()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).productBrandName1
    }

    override fun set(value: Any?) {
        (receiver as ProFilterActivity).productBrandName1 = value as String
    }
}
