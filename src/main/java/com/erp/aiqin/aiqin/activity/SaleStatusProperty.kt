/*
 * A property reference bound to one activity, whose get and set read and write that activity's
 * saleStatus field.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class SaleStatusProperty(private val activity: ProFilterActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? = activity.saleStatus

    override fun set(value: Any?) {
        // A null or non-String value makes this cast throw.
        activity.saleStatus = value as String
    }

    override val name: String
        get() = "saleStatus"
    override fun getOwner(): KDeclarationContainer = ProFilterActivity::class
    /**
     * The JVM getter signature, which must stay in step with the name "saleStatus".
     */
    override fun getSignature(): String = "getSaleStatus()Ljava/lang/String;"

}
