package com.velvevo.business.erp

/**
 * A product found for a stock-take.
 */
class InventoryProductBean(
    var barcode: String = "",
    var code: String = "",
    var name: String = "",
    var productManufacture: String = "",
    var isSheetSubProduct: Boolean = false
)
