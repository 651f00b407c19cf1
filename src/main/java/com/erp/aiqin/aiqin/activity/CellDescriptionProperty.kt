package com.erp.aiqin.aiqin.activity

/** Bound, writable reference to the activity's cellDescription. */
internal val ProFilterActivity.cellDescriptionProperty
    get() = this::cellDescription
