package com.velvevo.business.erp

/**
 * A pre-order (预订单) with its amounts, delivery fee, coupons and approval.
 * Amounts and quantities are strings, so parse them before doing arithmetic. Every field is a
 * mutable var feeding equals and hashCode, so don't change instances used as hash keys.
 */
data class PreOrderDetailBean(
    var accountPayAmount: String,
    var approveEmpName: String,
    var approveTime: String,
    var couponUsage: String,
    var coupons: List<Any>,
    var createEmpName: String,
    var createTime: String,
    var deliveryFeeAmount: String,
    var deliveryFeeReductRatio: String,
    var deliveryFeeRuleDescription: String,
    var depositAmount: String,
    var description: String,
    var distFeeReduceRatio: String,
    var distFeeReduceRuleId: String,
    var imgUrls: List<String>,
    var orderCode: String,
    var orderId: String,
    var reserveOrderId: String,
    var status: Int,
    var statusName: String,
    var taotalPayAmount: String,
    var totalAmount: String,
    var totalCouponAmount: String,
    var totalQty: String
)
