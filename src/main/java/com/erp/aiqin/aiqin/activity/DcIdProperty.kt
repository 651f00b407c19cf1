package com.erp.aiqin.aiqin.activity

/** Bound, writable reference to the activity's dcId. */
internal val ProFilterActivity.dcIdProperty
    get() = this::dcId
