package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Shares rTMarketQty with RTMarketQtyProperty, so both references read and write the same value. set
 * throws on null or non-String input.
 */
internal class RTMarketQtyReference(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "rTMarketQty"
    }

    override fun getSignature(): String {
        return "getRTMarketQty()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).rTMarketQty
    }

    override fun set(value: Any?) {
        (receiver as ProFilterActivity).rTMarketQty = value as String
    }
}
