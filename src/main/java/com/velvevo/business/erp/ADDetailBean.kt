package com.velvevo.business.erp

/**
 * An ad / material page: its name and its sections in order.
 */
class ADDetailBean(
    var name: String = "",
    var sections: List<ADSectionBean> = listOf()
)
