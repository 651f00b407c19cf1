/*
 * Bound mutable reference to cellDescription on a single ProFilterActivity. Reads and writes go
 * through the receiver given at construction, and the name, getter descriptor and owner class let
 * Kotlin reflection identify the property.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class CellDescriptionReference(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "cellDescription"
    }

    /**
     * JVM getter name plus descriptor: no arguments, returns java.lang.String.
     */
    override fun getSignature(): String {
        return "getCellDescription()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).cellDescription
    }

    override fun set(value: Any?) {
        (receiver as ProFilterActivity).cellDescription = value as String
    }
}
