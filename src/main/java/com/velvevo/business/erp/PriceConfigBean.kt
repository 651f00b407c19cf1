package com.velvevo.business.erp

/**
 * How many of the four extra prices a store uses ([fsoUsePriceNum]) and their names.
 */
class PriceConfigBean(
    val fsoUsePriceNum: Int = 0,
    val priceNum1: String = "",
    val priceNum2: String = "",
    val priceNum3: String = "",
    val priceNum4: String = ""
)
