package com.erp.aiqin.aiqin.activity

import com.erp.aiqin.aiqin.base.PlainActivity

/**
 * Home of a user who may see the data of all stores (the 总部 unit).
 */
class MainAllActivity : PlainActivity("总部")
