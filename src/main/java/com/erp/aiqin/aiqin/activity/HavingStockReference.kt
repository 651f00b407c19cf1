/*
 * Wraps havingStock on one ProFilterActivity as a bound mutable property reference. get and set
 * act on that receiver's field, and name, signature and owner give Kotlin reflection the metadata
 * it needs to identify the property.
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class HavingStockReference(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "havingStock"
    }

    override fun getSignature(): String {
        return "getHavingStock()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).havingStock
    }

    /**
     * The cast throws for null or non-String input, so the assignment never runs.
     */
    override fun set(value: Any?) {
        (receiver as ProFilterActivity).havingStock = value as String
    }
}
