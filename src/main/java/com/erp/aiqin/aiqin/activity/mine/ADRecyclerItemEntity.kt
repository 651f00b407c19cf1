package com.erp.aiqin.aiqin.activity.mine

/**
 * One row of an ad / material page: its kind ([type]) and what it shows (a ProductBean for 5-7).
 */
class ADRecyclerItemEntity(val type: Int, val data: Any?)
