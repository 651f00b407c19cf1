/*
 * Binds each certificate row by showing its title and market price, and wires the row's layout and
 * its selection toggle to listener classes. Each listener is given this adapter and the row's
 * bean, so the adapter's internal members are within their reach.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.content.Context
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.CertificateDetailBean
import com.velvevo.pub.ImageLoader
import androidx.constraintlayout.widget.ConstraintLayout
import com.erp.aiqin.aiqin.R
import kotlin.jvm.internal.Ref

class CertificateAdapter(
    internal val couponSelectAll: VelveVoImageState,
    internal val list: ArrayList<CertificateDetailBean>,
    private val activity: Activity,
    context: Context,
    layoutId: Int,
    mImageLoader: ImageLoader?,
    dataList: List<CertificateDetailBean>?
) :
    CommonAdapter<CertificateDetailBean>(context, layoutId, mImageLoader, dataList) {
    override fun convert(
        holder: ViewHolder,
        certificateDetailBean: CertificateDetailBean,
        position: Int
    ) {
        // The toggle view is wrapped in a Ref.ObjectRef, and that holder rather than the view
        // itself is passed to the item click listener.
        val posCertificateSelect = Ref.ObjectRef<VelveVoImageState>()
        posCertificateSelect.element = holder.getView(R.id.coupon_select) as VelveVoImageState
        val constraintlayout = holder.getView(R.id.coupon_cl) as ConstraintLayout
        holder.setText(R.id.coupon_type, certificateDetailBean.title)
        // The price is joined by plain concatenation, so a marketPrice of 12.5 shows as ￥12.5.
        holder.setText(R.id.coupon_price, "￥" + certificateDetailBean.marketPrice)
        // The click listener is set on every bind, so a recycled row's layout click is replaced by
        // one bound to the current bean.
        constraintlayout.setOnClickListener(CertificateItemClickListener(this, certificateDetailBean, posCertificateSelect))
        posCertificateSelect.element?.setListener(CertificateCheckedListener(this, certificateDetailBean))
    }
}
