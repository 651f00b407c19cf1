package com.velvevo.business.erp

/**
 * A product line of the POS cart (a package holds its own lines in [posOrderDetailVOList]).
 */
class PosProduct(
    var id: String = "",
    var productId: String = "",
    var qty: String = "1",
    var depositQty: String = "",
    var price: String = "0",
    var amount: String = "0",
    var discountRate: String = "",
    var promotionAmount: String = "0",
    var promotionPrice: String = "0",
    var giftType: Int = 0,
    var manageType: Int = 0,
    var promotionDisCountType: Int = 0,
    var uniqueCode: String? = null,
    var posOrderDetailVOList: List<PosProduct> = ArrayList()
)
