/*
 * A property reference bound to one activity, forwarding get and set to its productServiceTypeName
 * and reporting that name, owner class and JVM getter signature.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * 商品
 */
internal class ProductServiceTypeNameProperty(private val activity: ProFilterActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? = activity.productServiceTypeName
    override fun set(value: Any?) {
        // A null or non-String value makes this cast throw a cast exception.
        activity.productServiceTypeName = value as String
    }

    override val name: String
        get() = "productServiceTypeName"
    override fun getOwner(): KDeclarationContainer = ProFilterActivity::class
    override fun getSignature(): String = "getProductServiceTypeName()Ljava/lang/String;"
}
