package com.velvevo.business.erp

/**
 * The user centre: the user, the store's balances, coupons and points, and its flags.
 */
class UserMsgBean {
    var empName = ""
    var dutyName = ""
    var o2oStatus = 0
    var o2oApprove = 0
    var applyMp: String? = null
    var o2oOrderMessage = false
    var o2oOrderMessageSwitch: String? = null
    @set:JvmName("putAvailableBalance")
    var availableBalance = ""
    var supplyAvailableBalance: String? = null
    var couponTotalCount = 0
    var couponTotalAmount: String? = null
    var pointsTotalAmount = ""
    var isHaveTcAuth: String? = null

    fun setAvailableBalance(availableBalance: String) {
        this.availableBalance = availableBalance
    }
}
