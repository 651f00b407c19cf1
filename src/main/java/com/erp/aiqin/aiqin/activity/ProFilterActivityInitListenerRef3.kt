package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Targets rTMarketQtyCondtion, the same property as InitViewRef11, so a write through either
 * reference changes that one value.
 */
internal class ProFilterActivityInitListenerRef3(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "rTMarketQtyCondtion"
    }

    override fun getSignature(): String {
        return "getRTMarketQtyCondtion()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).rTMarketQtyCondtion
    }

    override fun set(value: Any?) {
        (receiver as ProFilterActivity).rTMarketQtyCondtion = value as String
    }
}
