/*
 * A property reference bound to one activity, forwarding get and set to its productBrandName and
 * reporting that name, owner class and getter signature.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * 品牌
 */
internal class ProductBrandNameProperty(private val activity: ProFilterActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? = activity.productBrandName
    override fun set(value: Any?) {
        // A null or non-String value makes this cast throw.
        activity.productBrandName = value as String
    }

    override val name: String
        get() = "productBrandName"
    override fun getOwner(): KDeclarationContainer = ProFilterActivity::class
    override fun getSignature(): String = "getProductBrandName()Ljava/lang/String;"
}
