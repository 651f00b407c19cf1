package com.velvevo.business.erp

/**
 * A collection and its payment state: [payStatus] "3" means paid.
 */
class ExternalBean(
    var payStatus: String = "",
    var payType: String = "",
    var chargeAmount: String = "",
    var id: String = "",
    var qrCodeUrl: String = ""
)
