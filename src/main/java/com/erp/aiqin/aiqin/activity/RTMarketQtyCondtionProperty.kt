/*
 * Exposes rTMarketQtyCondtion of one ProFilterActivity as a mutable property reference. The
 * confirm handler reads it through this reference to put the condition into the result under
 * "rTMarketQtyCondtion".
 */
package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable reference to rTMarketQtyCondtion, the condition picked on the wheel. set throws on a
 * null argument.
 */
internal class RTMarketQtyCondtionProperty(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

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
        // Returns the stored key of rtMarketQcMap, such as "1", not the label shown on screen.
        return (receiver as ProFilterActivity).rTMarketQtyCondtion
    }

    override fun set(value: Any?) {
        (receiver as ProFilterActivity).rTMarketQtyCondtion = value as String
    }
}
