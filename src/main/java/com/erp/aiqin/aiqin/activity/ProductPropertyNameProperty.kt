/*
 * A property reference bound to one activity, forwarding get and set to its productPropertyName
 * and reporting that name, owner class and getter signature.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * 性质
 */
internal class ProductPropertyNameProperty(private val activity: ProFilterActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? = activity.productPropertyName
    override fun set(value: Any?) {
        // A null or non-String value makes this cast throw a cast exception.
        activity.productPropertyName = value as String
    }

    override val name: String
        get() = "productPropertyName"
    override fun getOwner(): KDeclarationContainer = ProFilterActivity::class
    override fun getSignature(): String = "getProductPropertyName()Ljava/lang/String;"
}
