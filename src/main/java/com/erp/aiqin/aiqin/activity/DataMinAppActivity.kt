package com.erp.aiqin.aiqin.activity

import com.erp.aiqin.aiqin.base.PlainActivity

/**
 * Home of a user of one store who is not its seller and SO admin.
 */
class DataMinAppActivity : PlainActivity("数据")
