package com.velvevo.business.erp

/**
 * A store member a mini-program coupon can go to; [isSelect] marks the chosen ones.
 */
class CouponMemberBean(
    var code: String? = null,
    var nickName: String? = null,
    var headImg: String? = null,
    var createTime: String? = null,
    var totalPayment: String? = null,
    var orderNum: String? = null,
    var isSelect: Boolean = false
)
