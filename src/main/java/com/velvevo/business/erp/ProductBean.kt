package com.velvevo.business.erp

class ProductBean(
    var productName: String = "",
    var productImgUrl: String? = null,
    var orderQty: String = "0",
    var taxPrice: String = "",
    var productImg: String = "",
    // cart line id (direct-send cart), selection and the product's keys
    var id: String = "",
    var isSelected: Boolean = false,
    var productId: String = "",
    var productType: String? = null,
    var imgUrl: String? = null,
    // how many decimals a quantity may have
    var qtyDecimalPlace: Int = 0,
    // direct-send: supplier, order type and series (product set)
    var supplierId: String = "",
    var supplyOrderType: String? = null,
    var productSetId: String? = null,
    // delivery: the distribution centre and its stock
    var distDcId: String? = null,
    var dcDistQty: String? = null,
    var warnDistQty: String? = null,
    // promotion (special) products
    var cellId: String? = null,
    var cellDescription: String? = null,
    var periodId: String? = null,
    var periodKey: String? = null,
    var validity: String? = null,
    var saleAttributeId: String? = null,
    var rtMarketQty: String? = null,
    var distQty: String? = null
)
