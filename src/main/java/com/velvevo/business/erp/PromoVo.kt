package com.velvevo.business.erp

/**
 * A promotion of a cart line; [isUse] when the line takes part in it.
 */
class PromoVo(var id: String = "", var promotionName: String = "", var isUse: Boolean = false)
