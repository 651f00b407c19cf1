package com.velvevo.business.erp

/**
 * The product that already has a barcode: what it is, its stock and prices in this store, and
 * whether the store owns it ([operateType] 1) or only sells it (2).
 */
class ProductValidBean(
    val status: String = "",
    val imgUrl: String = "",
    val productName: String = "",
    val msg: String = "",
    val productCode: String = "",
    val barCode: String = "",
    val spec: String = "",
    val unit: String = "",
    val price: String = "",
    val price1: String = "",
    val price2: String = "",
    val price3: String = "",
    val price4: String = "",
    val stockQty: String? = null,
    val avgStockTaxPrice: String? = null,
    val productMainPic: List<ProductUploadUrlBean>? = null,
    val productDetailPic: String? = null,
    val operateType: Int = 1,
    val allowChangePriceWhenSellingProductNotOwn: Boolean = false
)
