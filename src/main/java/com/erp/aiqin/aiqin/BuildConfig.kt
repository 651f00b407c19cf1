package com.erp.aiqin.aiqin

/**
 * The build's flavour: the app is built as "jms".
 */
object BuildConfig {
    const val FLAVOR = "jms"
    const val APP = "jms"
}
