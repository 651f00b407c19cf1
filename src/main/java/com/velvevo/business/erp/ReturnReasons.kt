package com.velvevo.business.erp

/** A return reason. */
class ReturnReasons(var description: String = "", var isSelect: Boolean = false)
