package com.erp.aiqin.aiqin.activity

/** Bound, writable reference to the activity's productBrandName1. */
internal val ProFilterActivity.productBrandName1Property
    get() = this::productBrandName1
