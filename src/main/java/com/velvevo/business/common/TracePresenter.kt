package com.velvevo.business.common

import com.velvevo.pub.BasePresenter
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER

/**
 * Logistics of an order: its packages or trace entries, and the products of a delivery sheet.
 * The callbacks need the attached view's activity.
 */
class TracePresenter : BasePresenter<TraceView>() {

    /**
     * The packages of order [id] (or its trace entries when none is shipped yet).
     */
    fun getTraceList(url: String, id: String) {
        PUBLIC_NETWORK_MANAGER.get(this, url, hashMapOf("id" to id), TraceListCallback(this, true, true, activity!!))
    }

    /**
     * Page [pageIndex] of the products of delivery sheet [subOrderId].
     */
    fun getTraceSubOrderDetail(url: String, subOrderId: String, pageIndex: Int, isShowDialog: Boolean) {
        val map = hashMapOf("subOrderId" to subOrderId, "pageIndex" to pageIndex.toString())
        PUBLIC_NETWORK_MANAGER.get(this, url, map, TraceSubOrderDetailCallback(this, isShowDialog, isShowDialog, activity!!))
    }
}
