/*
 * A property reference bound to one activity, whose get and set read and write that activity's
 * soStatus field.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class SoStatusProperty(private val activity: ProFilterActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? = activity.soStatus

    override fun set(value: Any?) {
        // A null or non-String value makes this cast throw.
        activity.soStatus = value as String
    }

    override val name: String
        get() = "soStatus"
    override fun getOwner(): KDeclarationContainer = ProFilterActivity::class
    /**
     * The JVM getter signature, which must stay in step with the name "soStatus".
     */
    override fun getSignature(): String = "getSoStatus()Ljava/lang/String;"
}
