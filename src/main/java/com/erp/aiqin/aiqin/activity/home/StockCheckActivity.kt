/*
 * A PlainActivity titled 库存查询, with no members of its own.
 */
package com.erp.aiqin.aiqin.activity.home

import com.erp.aiqin.aiqin.base.PlainActivity

class StockCheckActivity : PlainActivity("库存查询")
