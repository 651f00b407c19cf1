/*
 * A property reference bound to one activity, whose get and set read and write that activity's
 * distType.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class DistTypeProperty(private val activity: ProFilterActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? = activity.distType

    override fun set(value: Any?) {
        // A null or non-String value makes this cast throw.
        activity.distType = value as String
    }

    override val name: String
        get() = "distType"
    override fun getOwner(): KDeclarationContainer = ProFilterActivity::class
    /**
     * The JVM getter signature for distType, paired with the name above.
     */
    override fun getSignature(): String = "getDistType()Ljava/lang/String;"
}
