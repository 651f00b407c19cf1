package com.velvevo.business.common

/**
 * One package of an order: its state, products, carrier and trace entries (latest first).
 */
class TraceBean(
    var status: String = "",
    var productImgUrl: String? = null,
    var productCount: Int = 0,
    var logisticsName: String = "",
    var logisticsNo: String = "",
    var dcName: String? = null,
    var subOrderCode: String? = null,
    var details: List<TDetailBean> = ArrayList()
)
