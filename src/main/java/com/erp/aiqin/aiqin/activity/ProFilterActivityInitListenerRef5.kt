package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Targets rTMarketQty, the same property as InitViewRef10, so both references read and write one
 * value. set rejects null.
 */
internal class ProFilterActivityInitListenerRef5(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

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
