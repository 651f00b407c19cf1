package com.velvevo.business.erp

/**
 * A product of the best sellers over the chosen dates.
 */
class SaleHotBean(
    val productCode: String = "",
    val productName: String = "",
    val categoryName: String = "",
    val saleQty: String = "",
    val saleAmount: String = ""
)
