package com.velvevo.business.erp

/**
 * The state of a collection: [payStatus] "3" once paid, with the means ([payType]) and [chargeAmount].
 */
class ExternalBean(var payStatus: String = "", var payType: String = "", var chargeAmount: String = "")
