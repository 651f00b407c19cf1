package com.velvevo.business.erp

/**
 * One product category; only a category without children ([hasChildren] false) can be chosen.
 */
class ZicaiCategoryBean(
    val categoryCode: String = "",
    val categoryName: String = "",
    val hasChildren: Boolean = false
)
