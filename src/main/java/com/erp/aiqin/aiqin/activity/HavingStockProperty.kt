package com.erp.aiqin.aiqin.activity

/** Bound, writable reference to the activity's havingStock. */
internal val ProFilterActivity.havingStockProperty
    get() = this::havingStock
