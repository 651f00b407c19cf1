package com.erp.aiqin.aiqin.util

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.CertificateDetailBean

/**
 * A coupon's check box: keeps the chosen list and the select-all box in step.
 */
class CertificateCheckedListener(private val adapter: CertificateAdapter, private val bean: CertificateDetailBean) : VelveVoImageState.OnCheckedChangeListener {
    override fun onCheckedChanged(element: Boolean) {
        if (element) {
            if (!adapter.list.contains(bean)) adapter.list.add(bean)
        } else {
            adapter.list.remove(bean)
        }
        adapter.couponSelectAll.setCheck(adapter.list.size == adapter.itemCount)
    }
}
