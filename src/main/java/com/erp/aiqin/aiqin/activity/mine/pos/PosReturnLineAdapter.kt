/*
 * Binds one returnable line: its code and name, the remaining and bought quantities, the price,
 * and a check box tied to the line's isSelect flag. Each check change updates the line and asks
 * the activity to recompute the return amount.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.content.Context
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.PosReturnDetail
import com.velvevo.pub.ImageLoader
import java.math.BigDecimal

/**
 * An order line that may be returned: a check box, the product and what is left to return.
 */
class PosReturnLineAdapter(private val activity: PosOrderReturnListActivity, context: Context, layoutId: Int, loader: ImageLoader, list: List<PosReturnDetail>) :
    CommonAdapter<PosReturnDetail>(context, layoutId, loader, list) {
    override fun convert(holder: ViewHolder, t: PosReturnDetail, position: Int) {
        holder.setText(R.id.line_name, t.productCode + "   " + t.productName)
        holder.setText(R.id.line_qty, "可退 " + t.maxMayReturnQty + " / 购买 " + t.qty)
        holder.setText(R.id.line_price, "￥" + t.price)
        val select = holder.getView<VelveVoImageState>(R.id.line_select)
        select.setCheck(t.isSelect)
        // Lines with nothing left to return (maxMayReturnQty 0 or less) hide the box, and
        // INVISIBLE keeps its space in the row.
        select.visibility = if (BigDecimal(t.maxMayReturnQty).signum() > 0) android.view.View.VISIBLE else android.view.View.INVISIBLE
        // Rebound on each bind, so a reused holder writes to the line it now shows and refreshes
        // the total.
        select.setListener(VelveVoImageState.OnCheckedChangeListener {
            t.isSelect = it
            activity.refreshAmount()
        })
    }
}
