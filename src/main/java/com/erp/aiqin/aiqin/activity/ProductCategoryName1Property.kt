package com.erp.aiqin.aiqin.activity

/** Bound, writable reference to the activity's productCategoryName1. */
internal val ProFilterActivity.productCategoryName1Property
    get() = this::productCategoryName1
