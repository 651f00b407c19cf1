/*
 * A property reference bound to one activity, whose get and set read and write that activity's
 * rTMarketQty field.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class RTMarketQtyProperty(private val activity: ProFilterActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? = activity.rTMarketQty
    override fun set(value: Any?) {
        // A null or non-String value makes this cast throw.
        activity.rTMarketQty = value as String
    }

    override val name: String
        get() = "rTMarketQty"
    override fun getOwner(): KDeclarationContainer = ProFilterActivity::class
    /**
     * The getter is named with a capital R, while name keeps the lowercase property spelling.
     */
    override fun getSignature(): String = "getRTMarketQty()Ljava/lang/String;"
}
