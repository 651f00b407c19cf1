package com.velvevo.business.erp

/**
 * 供货单位
 */
class ProSupplier(
    var id: String = "",
    var code: String = "",
    var name: String = ""
)
