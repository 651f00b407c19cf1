package com.velvevo.business.erp

/**
 * One delivery service of a mini-program product ("到店自提", "门店配送", "总部配送", "厂商直送").
 */
class ServiceTypeBean(
    var name: String = "",
    var deliveryType: String = "",
    var isSelect: Boolean = false
)
