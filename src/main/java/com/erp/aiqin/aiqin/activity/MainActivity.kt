package com.erp.aiqin.aiqin.activity

import com.erp.aiqin.aiqin.base.PlainActivity

/**
 * The single-store home.
 */
class MainActivity : PlainActivity("首页")
