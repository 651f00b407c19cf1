package com.velvevo.business.erp

/**
 * A coupon of the coupon centre: one the store can claim, or one it holds.
 * [isShowCouponInfo] and [productList] (the products' image URLs) are kept on the client only.
 */
class CouponBean1(
    val id: String = "",
    val ruleName: String? = null,
    val couponThreshold: String? = null,
    val faceVale: String? = null,
    var count: Int = 0,
    val begDate: String = "",
    val endDate: String = "",
    val receiveBegTime: String = "",
    val receiveEndTime: String = "",
    val franchiseeName: String? = null,
    val useNote: String? = null,
    val remark: String? = null,
    val useRange: String? = null,
    var isShowCouponInfo: Boolean = false,
    var productList: ArrayList<String> = ArrayList()
)
