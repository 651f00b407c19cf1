package com.erp.aiqin.aiqin.activity

/** Bound, writable reference to the activity's season. */
internal val ProFilterActivity.seasonProperty
    get() = this::season
