/*
 * Renders one package: its status, carrier and tracking number, a copy button, a link to the
 * delivery sheet's products and one inflated row per trace entry. Its fields are plain properties
 * set by the caller after construction, not fragment arguments, so traceBean must be assigned
 * before the view is created.
 */
package com.erp.aiqin.aiqin.activity.mine.trace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.erp.aiqin.aiqin.R
import com.velvevo.business.common.TraceBean

/**
 * The full trace of one package; with [showIndex] headed "包裹N" (N = [position] + 1).
 */
class TraceDetailFragment : Fragment() {

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var traceBean: TraceBean
    var showIndex = true
    /**
     * Zero-based; position 0 is shown as 包裹1:.
     */
    var position = 0
    var isFromMinAppOrder = false // 小程序订单
    var isFromSupplyOrder = false // 供应链

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_trace_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val index = view.findViewById<TextView>(R.id.tv_index)
        index.visibility = if (showIndex) View.VISIBLE else View.GONE
        index.text = "包裹" + (position + 1) + ":"
        view.findViewById<TextView>(R.id.status).text = traceBean.status
        view.findViewById<TextView>(R.id.transport_name).text = traceBean.logisticsName
        view.findViewById<TextView>(R.id.transport_no).text = traceBean.logisticsNo
        view.findViewById<View>(R.id.copy).setOnClickListener(LogisticsClickListener(traceBean))
        view.findViewById<View>(R.id.sub_order).setOnClickListener(SubOrderClickListener(traceBean))
        val details = view.findViewById<LinearLayout>(R.id.trace_details)
        // Rows follow the order of traceBean.details, and an empty list leaves the section blank.
        // Each onViewCreated starts from a freshly inflated layout, so rows are not doubled.
        for (detail in traceBean.details) {
            val row = layoutInflater.inflate(R.layout.recycler_item_trace_detail, details, false)
            row.findViewById<TextView>(R.id.trace_last).text = detail.msg
            row.findViewById<TextView>(R.id.trace_time).text = detail.traceTime
            details.addView(row)
        }
    }
}
