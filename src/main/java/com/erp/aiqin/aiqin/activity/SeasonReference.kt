package com.erp.aiqin.aiqin.activity

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound mutable property reference for season on one ProFilterActivity: get and set use that
 * receiver's field, and name, signature and owner describe the property to Kotlin reflection.
 */
internal class SeasonReference(receiver: ProFilterActivity) : MutablePropertyReference0(receiver) {

    override val name: String get() {
        return "season"
    }

    override fun getSignature(): String {
        return "getSeason()Ljava/lang/String;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ProFilterActivity::class.java)
    }

    override fun get(): Any {
        return (receiver as ProFilterActivity).season
    }

    /**
     * The cast throws on null or a non-String, so season is set only to a String.
     */
    override fun set(value: Any?) {
        (receiver as ProFilterActivity).season = value as String
    }
}
