package com.erp.aiqin.aiqin.activity

/** Bound, writable reference to the activity's clothname. */
internal val ProFilterActivity.clothnameProperty
    get() = this::clothname
