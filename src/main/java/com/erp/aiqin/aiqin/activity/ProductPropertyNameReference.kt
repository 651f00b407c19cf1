/*
 * Bound mutable reference to productPropertyName on the ProFilterActivity passed in. get returns
 * and set replaces that field on the receiver, and name, signature and owner tell Kotlin
 * reflection which property this is.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ProductPropertyNameReference(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "productPropertyName"
    }

    override fun getSignature(): String {
        return "getProductPropertyName()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).productPropertyName
    }

    /**
     * A null or non-String value makes the cast throw, so nothing is written in that case.
     */
    override fun set(value: Any?) {
        (receiver as ProFilterActivity).productPropertyName = value as String
    }
}
