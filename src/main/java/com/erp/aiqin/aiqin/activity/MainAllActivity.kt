package com.erp.aiqin.aiqin.activity

/**
 * Home of a user who may see the data of all stores (the 总部 unit): the reports.
 */
class MainAllActivity : DataActivity("总部")
