package com.erp.aiqin.aiqin.activity.home

import com.erp.aiqin.aiqin.base.PlainActivity

/**
 * A PlainActivity titled 厂商直送, with no members of its own.
 */
class DirectProductActivity : PlainActivity("厂商直送")
