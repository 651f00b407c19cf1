package com.velvevo.business.erp

/**
 * One line of an order summary: a value of the chosen dimension (e.g. a store property) with its
 * orders, quantity, amount and share of the amount.
 */
class MetaAnalyseBean(
    val name: String = "",
    val orderCount: String = "",
    val qty: String = "",
    val amount: String = "",
    val ratio: String = ""
)
