package com.velvevo.business.erp

class ProductBean(
    var productName: String = "",
    var productImgUrl: String? = null,
    var orderQty: String = "",
    var taxPrice: String = "",
    var productImg: String = "",
    var imgUrl: String? = null
)
