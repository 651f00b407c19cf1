/*
 * A property reference bound to one activity, whose get and set read and write that activity's
 * useStatus field.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class UseStatusProperty(private val activity: ProFilterActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? {
        return activity.useStatus
    }

    override fun set(value: Any?) {
        // A null or non-String value makes this cast throw.
        activity.useStatus = value as String
    }

    override val name: String
        get() = "useStatus"
    override fun getOwner(): KDeclarationContainer = ProFilterActivity::class
    /**
     * The JVM getter signature, which must stay in step with the name "useStatus".
     */
    override fun getSignature(): String = "getUseStatus()Ljava/lang/String;"
}
