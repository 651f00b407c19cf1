package com.velvevo.business.erp

/**
 * One change of a brand account's balance; direction "1" is a credit.
 */
class BrandAmountChangeBean(
    val direction: String? = null,
    val changeAmount: String? = null,
    val currentBalance: String? = null,
    val createEmpName: String? = null,
    val createTime: String? = null,
    val description: String? = null
)
