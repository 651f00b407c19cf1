package com.velvevo.business.erp

/**
 * One JD express shipment. [status]: "1" sent, "2" picked up, "3" delivered, "11" returned,
 * otherwise cancelled; the amount was taken from the account when [deductionsAccountStatus] is 1.
 */
class JdTraceBean(
    var code: String? = null,
    var deliveryCode: String? = null,
    var status: String = "",
    var statusName: String? = null,
    var senderName: String? = null,
    var senderRegion: String? = null,
    var receiveName: String? = null,
    var receiveRegion: String? = null,
    var createTime: String = "",
    var deductionsAccountAmount: String? = null,
    var deductionsAccountStatus: Int = 0
)
