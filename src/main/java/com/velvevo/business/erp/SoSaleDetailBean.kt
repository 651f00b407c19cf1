package com.velvevo.business.erp

/**
 * One row of the sale detail: a store, category or product (by the request's groupType) with its
 * sums over the chosen dates.
 */
class SoSaleDetailBean(
    val code: String = "",
    val name: String = "",
    val saleAmount: String = "",
    val saleQty: String = "",
    val orderCount: String = "",
    val amountRatio: String = ""
) {
    val rightMoveDatas: List<RightMoveBean>
        get() = listOf(RightMoveBean("销售额", saleAmount), RightMoveBean("销量", saleQty),
            RightMoveBean("单数", orderCount), RightMoveBean("占比", "$amountRatio%"))
}
