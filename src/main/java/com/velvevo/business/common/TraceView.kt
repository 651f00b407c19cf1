package com.velvevo.business.common

import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.BaseView

interface TraceView : BaseView {
    /** The order's packages. */
    fun getTraceListSuccess(traceList: List<TraceBean>) {}

    /** The order's trace entries when it has no package yet. */
    fun getTraceListMsg(details: List<TDetailBean>) {}

    /** The packages of a direct-send order. */
    fun getTraceDirListSuccess(list: List<TraceBean>) {}

    /** One page of a delivery sheet's products. */
    fun getTraceSubOrderDetailSuccess(dataBean: PageBean<ProductBean>) {}
}
