/*
 * Bound mutable reference to productBrandName on one ProFilterActivity, separate from
 * productBrandName1. get and set work on the receiver's field, and name, signature and owner
 * identify the property to Kotlin reflection.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ProductBrandNameReference(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "productBrandName"
    }

    override fun getSignature(): String {
        return "getProductBrandName()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).productBrandName
    }

    /**
     * The value must be a non-null String; otherwise the cast throws and the field keeps its old
     * value.
     */
    override fun set(value: Any?) {
        (receiver as ProFilterActivity).productBrandName = value as String
    }
}
