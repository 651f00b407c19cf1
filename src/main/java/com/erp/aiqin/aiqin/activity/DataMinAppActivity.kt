package com.erp.aiqin.aiqin.activity

/**
 * Home of a user of one store who is not its seller and SO admin: the reports.
 */
class DataMinAppActivity : DataActivity("数据")
