package com.velvevo.business.erp

/**
 * The delivery options and the sale state chosen for mini-program products.
 */
class MinDeliveryTypeBean(
    var tobuyStoreOption: String = "",
    var sendStoreOption: String = "",
    var tobuyServiceOption: String = "",
    var sendSupplierOption: String = "",
    var saleStatus: String = ""
)
