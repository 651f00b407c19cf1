package com.erp.aiqin.aiqin.activity

/** Bound, writable reference to the activity's band. */
internal val ProFilterActivity.bandProperty
    get() = this::band
