package com.erp.aiqin.aiqin.util

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.ReturnReasons

/**
 * A return reason's check box: one reason at a time.
 */
class ReturnReasonCheckListener(private val adapter: ReturnReasonsAdapter, private val t: ReturnReasons) : VelveVoImageState.OnCheckedChangeListener {
    override fun onCheckedChanged(element: Boolean) {
        adapter.list?.forEach { it.isSelect = false }
        t.isSelect = element
        adapter.notifyDataSetChanged()
    }
}
