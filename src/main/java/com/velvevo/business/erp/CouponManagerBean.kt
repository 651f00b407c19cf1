package com.velvevo.business.erp

/**
 * A mini-program coupon of the store with the products it covers.
 */
class CouponManagerBean(
    var productList: List<SelectProductBean1> = ArrayList()
)
