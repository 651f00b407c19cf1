/*
 * Starts TraceSubOrderDetailActivity with the sub-order code, empty when null, and a flag copied
 * from TraceListActivity; from any other context the flag is false.
 */
package com.erp.aiqin.aiqin.activity.mine.trace

import android.os.Bundle
import android.view.View
import com.velvevo.business.common.TraceBean
import com.velvevo.pub.util.jumpNewPage

/**
 * Opens the products of the package's delivery sheet.
 */
class SubOrderClickListener(private val item: TraceBean) : View.OnClickListener {
    override fun onClick(v: View) {
        val bundle = Bundle()
        bundle.putString("sub_order_id", item.subOrderCode ?: "")
        bundle.putBoolean("BUNDLE_ODA_IS_FROM_MIN_APP_ORDER", (v.context as? TraceListActivity)?.isFromMinAppOrder ?: false)
        jumpNewPage(v.context, TraceSubOrderDetailActivity::class.java, bundle)
    }
}
