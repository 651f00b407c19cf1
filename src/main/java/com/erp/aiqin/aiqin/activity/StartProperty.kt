/*
 * A property reference bound to one activity, whose get and set read and write that activity's
 * start field.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class StartProperty(private val activity: ProFilterActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? = activity.start

    override fun set(value: Any?) {
        // A null or non-String value makes this cast throw.
        activity.start = value as String
    }

    override val name: String
        get() = "start"
    override fun getOwner(): KDeclarationContainer = ProFilterActivity::class
    /**
     * The JVM getter signature, which must stay in step with the name "start".
     */
    override fun getSignature(): String = "getStart()Ljava/lang/String;"
}
