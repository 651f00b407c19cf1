package com.velvevo.business.erp

/**
 * A product a mini-program coupon or activity covers, with its price.
 */
class SelectProductBean1(
    var name: String = "",
    var imageUrl: String? = null,
    var price2: String = ""
)
