/*
 * Reference bound to one ProFilterActivity's band property: get and set read and write that
 * instance's band, while name, signature and owner describe the property to Kotlin reflection.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class BandReference(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "band"
    }

    override fun getSignature(): String {
        return "getBand()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).band
    }

    /**
     * The cast throws on null or any non-String, so the field only ever receives a String.
     */
    override fun set(value: Any?) {
        (receiver as ProFilterActivity).band = value as String
    }
}
