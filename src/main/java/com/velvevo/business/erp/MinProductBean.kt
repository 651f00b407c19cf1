package com.velvevo.business.erp

/**
 * A mini-program product as its edit dialog changes it: the delivery flags (1 on, 0 off), the cost
 * and the current price.
 */
class MinProductBean(
    var supportPickUP: Int = 0,
    var supportSO: Int = 0,
    var supportDC: Int = 0,
    var supportSupply: Int = 0,
    var costPrice: String = "",
    var price2: String = ""
)
