/*
 * Reads and writes productSupplierName on one ProFilterActivity through a bound mutable property
 * reference. name, getter descriptor and owner class identify the property for Kotlin reflection;
 * get and set act on the constructor's receiver.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ProductSupplierNameProperty(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "productSupplierName"
    }

    override fun getSignature(): String {
        return "getProductSupplierName()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).productSupplierName
    }

    /**
     * The unchecked cast throws for null or non-String arguments before the field is touched.
     */
    override fun set(value: Any?) {
        (receiver as ProFilterActivity).productSupplierName = value as String
    }
}
