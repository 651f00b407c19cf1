/*
 * A mutable reference to the soStatus property of one ProFilterActivity. get and set read and
 * write that receiver's value, while name, signature and owner describe the property to Kotlin
 * reflection.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class SoStatusReference(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "soStatus"
    }

    override fun getSignature(): String {
        return "getSoStatus()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).soStatus
    }

    /**
     * A value that is not a String throws ClassCastException here, before soStatus changes.
     */
    override fun set(value: Any?) {
        (receiver as ProFilterActivity).soStatus = value as String
    }
}
