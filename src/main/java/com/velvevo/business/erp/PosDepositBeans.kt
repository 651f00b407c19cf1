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

/** A sales order with the lines that may be deposited. */
class PosDepositOrderBean(var code: String = "", var memberCode: String = "", var memberName: String = "", var details: List<PosDepositOrderDetail> = ArrayList())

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

/** A node of the POS order category tree. */
class PosCategoryBean(var id: String = "", var name: String = "", var isSelect: Boolean = false, var isExpanded: Boolean = false, var children: List<PosCategoryBean> = ArrayList())

/** A return reason. */
class ReturnReasons(var description: String = "", var isSelect: Boolean = false)

/** A line of a paid order that may be returned ([maxMayReturnQty] left). */
class PosReturnDetail(var id: String = "", var productCode: String = "", var productName: String = "", var qty: String = "", var returnQty: String = "",
                      var maxMayReturnQty: String = "0", var price: String = "0", var isSelect: Boolean = false)

/** A paid order offered for return, with the reasons to choose from. */
class PosReturnOrderBean(var id: String = "", var code: String = "", var memberName: String = "", var payAmount: String = "",
                         var details: List<PosReturnDetail> = ArrayList(), var reasons: List<ReturnReasons> = ArrayList())

/** A POS order of the store's list (订单管理). */
class PosOrderBean(var id: String = "", var code: String = "", var createTime: String = "", var memberName: String = "", var payAmount: String = "",
                   var status: String = "", var categoryName: String = "")
