/*
 * A property reference bound to one activity, whose get and set read and write that activity's end
 * field.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class EndProperty(private val activity: ProFilterActivity) : MutablePropertyReference0(activity) {
    override fun get(): Any? = activity.end

    override fun set(value: Any?) {
        // A null or non-String value makes this cast throw.
        activity.end = value as String
    }

    override val name: String
        get() = "end"
    override fun getOwner(): KDeclarationContainer = ProFilterActivity::class
    /**
     * The JVM getter signature, which must stay in step with the name "end".
     */
    override fun getSignature(): String = "getEnd()Ljava/lang/String;"
}
