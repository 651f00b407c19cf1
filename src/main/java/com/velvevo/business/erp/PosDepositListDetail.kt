package com.velvevo.business.erp

/**
 * A deposited line (寄存发货 / 寄存退款): [maxMayPickUpQty] is what is left, [nowPickUpQty] what this
 * shipment or refund takes.
 */
class PosDepositListDetail(
    var id: String = "",
    var code: String = "",
    var productCode: String = "",
    var productName: String = "",
    var spec: String = "",
    var unit: String = "",
    var depositQty: String = "",
    var pickUpQty: String = "",
    var refundQty: String = "",
    var maxMayPickUpQty: String = "0",
    var nowPickUpQty: String = "0",
    var giftTypeName: String = "",
    var saleEmpName: String = "",
    var manageType: Int = 0,
    var uniqueCode: String = ""
)
