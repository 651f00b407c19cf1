package com.velvevo.business.erp

/**
 * A product chosen for a mini-program activity.
 */
class SelectProductBean(
    var name: String = "",
    var imageUrl: String? = null
)
