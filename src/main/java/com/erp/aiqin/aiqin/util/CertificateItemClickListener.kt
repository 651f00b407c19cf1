package com.erp.aiqin.aiqin.util

import android.view.View
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.CertificateDetailBean
import kotlin.jvm.internal.Ref

/**
 * A coupon row's tap: flips its check box as a tap on the box would.
 */
class CertificateItemClickListener(private val adapter: CertificateAdapter, private val bean: CertificateDetailBean, private val ref: Ref.ObjectRef<VelveVoImageState>) : View.OnClickListener {
    override fun onClick(v: View?) {
        ref.element.setCheck(!ref.element.isCheck)
        CertificateCheckedListener(adapter, bean).onCheckedChanged(ref.element.isCheck)
    }
}
