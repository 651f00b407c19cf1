package com.velvevo.business.erp

/**
 * A business unit (store) with its sale sums over the chosen dates.
 */
class BizdeptBean(
    val id: String = "",
    val deptCode: String = "",
    val deptName: String = "",
    val saleAmount: String = "",
    val saleQty: String = "",
    val orderCount: String = "",
    val productCount: String = ""
) {
    val rightMoveDatas: List<RightMoveBean>
        get() = listOf(RightMoveBean("销售额", saleAmount), RightMoveBean("销量", saleQty),
            RightMoveBean("单数", orderCount), RightMoveBean("品项数", productCount))
}
