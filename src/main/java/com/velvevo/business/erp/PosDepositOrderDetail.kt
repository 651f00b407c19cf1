package com.velvevo.business.erp

/**
 * A line of a sales order offered for deposit (按单寄存): [maxMayDepositQty] is what may still be
 * deposited, [depositQty] what this deposit takes.
 */
class PosDepositOrderDetail(
    var id: String = "",
    var productCode: String = "",
    var productName: String = "",
    var spec: String = "",
    var unit: String = "",
    var orderQty: String = "",
    var salePrice: String = "",
    var discountRate: String = "",
    var price: String = "",
    var orderAmount: String = "",
    var giftTypeName: String = "",
    var uniqueCode: String = "",
    var saleEmpName: String = "",
    var returnQty: String = "",
    var depositQtySum: String = "",
    var maxMayDepositQty: String = "0",
    var depositQty: Int = 0
)
