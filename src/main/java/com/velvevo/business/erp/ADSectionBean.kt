package com.velvevo.business.erp

/**
 * One section of a material page: how its products are shown ([type] 5, 6 or 7) and the products.
 */
class ADSectionBean(
    var type: Int = 0,
    var products: List<ProductBean> = listOf()
)
