/*
 * Fills one order row from a PosOrderBean, setting text only.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.content.Context
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.PosOrderBean
import com.velvevo.pub.ImageLoader

/** A row of the order list. */
class PosOrderAdapter(context: Context, layoutId: Int, loader: ImageLoader, list: List<PosOrderBean>) : CommonAdapter<PosOrderBean>(context, layoutId, loader, list) {
    override fun convert(holder: ViewHolder, t: PosOrderBean, position: Int) {
        holder.setText(R.id.order_code, t.code)
        holder.setText(R.id.order_category, t.categoryName)
        holder.setText(R.id.order_time, t.createTime)
        // An empty memberName shows 散客 instead.
        holder.setText(R.id.order_member, if (t.memberName.isEmpty()) "散客" else t.memberName)
        // payAmount is shown as it arrives, after the ￥ sign, with no rounding.
        holder.setText(R.id.order_amount, "￥" + t.payAmount)
        // Status "1" shows 已支付, and any other value, including an empty one, shows 未支付.
        holder.setText(R.id.order_status, if (t.status == "1") "已支付" else "未支付")
    }
}
