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
    var uniqueCode: String? = "",
    var posOrderDetailVOList: List<PosProduct> = ArrayList(),
    var productCode: String = "",
    var productName: String = "",
    var barCode: String = "",
    var spec: String = "",
    var unit: String = "",
    var salePrice: String = "0",
    var costPrice: String = "",
    var stockQty: String = "",
    var saleEmpId: String = "",
    var saleEmpName: String? = null,
    var promotionId: String? = null,
    var promotionFlag: Boolean = false,
    var promotionVoList: List<PromoVo> = ArrayList(),
    var promotionList: List<PromoVo> = ArrayList(),
    var isInputCode: Boolean = false,
    // selected in the cart's edit mode
    var isSelected: Boolean = false,
    // chosen in the gift-link list
    var isSelect: Boolean = false,
    var deposit: Int = 0,
    var totalDepositedQty: String? = null,
    // the products a gift line goes with
    var giftDiscountList: List<PosProduct> = ArrayList()
)
