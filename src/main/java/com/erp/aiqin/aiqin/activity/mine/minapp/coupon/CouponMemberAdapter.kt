/*
 * Renders one member row of the coupon member list: each bound item fills its text, avatar and
 * selection views from a CouponMemberBean, with a placeholder dash wherever a value is missing.
 * Selection toggles and row taps are handed to listener objects built with this adapter and the
 * row's item. Payment amounts go through the owning CouponMemberListActivity's format, and rows
 * alternate between two background colours.
 */
package com.erp.aiqin.aiqin.activity.mine.minapp.coupon

import android.content.Context
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.CouponMemberBean
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R
import java.math.BigDecimal

/**
 * 会员列表适配器
 */
class CouponMemberAdapter(
    private val activity: CouponMemberListActivity,
    context: Context,
    layoutId: Int,
    loader: ImageLoader,
    list: MutableList<CouponMemberBean>
) : CommonAdapter<CouponMemberBean>(context, layoutId, loader, list) {
    override fun convert(holder: ViewHolder, itemData: CouponMemberBean, position: Int) {
        // The check state is reset from isSelect on every bind, so a recycled view never keeps the
        // previous item's state.
        holder.getView<VelveVoImageState>(R.id.member_select).setCheck(itemData.isSelect)
        holder.getView<VelveVoImageState>(R.id.member_select).setListener(CouponMemberCheckListener(this, itemData))
        holder.setItemOnClickListener(CouponMemberClickListener(this, itemData))
        // The sort number is one-based: position 0 shows "1".
        holder.setText(R.id.sort_num, "${position + 1}")
        holder.setText(R.id.member_name, "${itemData.nickName}")
        holder.setText(R.id.member_phone, "${itemData.code}")
        holder.initImageData(R.id.member_head, itemData.headImg)
        holder.setText(R.id.join_time, if (itemData.createTime.isNullOrEmpty()) "-" else itemData.createTime)
        // A literal "-" is shown as-is; null or empty becomes "0.00"; any other value is parsed
        // with BigDecimal and formatted with the activity's format, so a non-numeric string other
        // than "-" makes BigDecimal throw NumberFormatException.
        holder.setText(R.id.total_payment, if (!itemData.totalPayment.isNullOrEmpty() && itemData.totalPayment == "-") itemData.totalPayment else activity.format.format(BigDecimal(if (itemData.totalPayment.isNullOrEmpty()) "0.00" else itemData.totalPayment)))
        holder.setText(R.id.order_num, if (itemData.orderNum.isNullOrEmpty()) "-" else itemData.orderNum)


        // Rows are striped by index parity: even positions (0, 2, …) are white and odd ones are
        // gray.
        if (position % 2 == 0) {
            holder.setBackgroundRes(R.id.data_cl, R.color.white)
        } else {
            holder.setBackgroundRes(R.id.data_cl, R.color.customer_gray_5)
        }
    }
}
