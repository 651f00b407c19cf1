package com.velvevo.business.erp

/**
 * A POS member with points and store-card balance.
 */
class PosMemberInfoBean(var code: String = "", var name: String = "", var phone: String = "", var points: String = "", var storeCardAmount: String = "")
