package com.velvevo.business.erp

/**
 * A self-purchased product entry (自采新品): draft ("0"), submitted ("1"), approved ("2") or
 * rejected ("3").
 */
class ZcProductBean(
    val id: String = "",
    val status: String = "",
    val createTime: String = "",
    val categoryId: String = "",
    val categoryName: String = "",
    val barCode: String = "",
    val productName: String = "",
    val keyWords: String = "",
    val spec: String = "",
    val unit: String = "",
    val taxCostPrice: String = "",
    val stockAddQty: String? = null,
    val stockPrice: String? = null,
    val productMainPic: List<ProductUploadUrlBean>? = null,
    val productDetailPic: String? = null,
    val productDetailName: String = "",
    val price1: String = "",
    val price2: String = "",
    val price3: String = "",
    val price4: String = ""
)
