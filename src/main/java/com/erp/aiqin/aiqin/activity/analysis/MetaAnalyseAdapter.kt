/*
 * Renders each MetaAnalyseBean as one row: its name, its share as a percentage, and a line of
 * order count, quantity and amount.
 */
package com.erp.aiqin.aiqin.activity.analysis

import android.content.Context
import androidx.fragment.app.Fragment
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.MetaAnalyseBean
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

/**
 * One line of the summary: the dimension's value, its orders, quantity, amount and share.
 */
class MetaAnalyseAdapter(private val fragment: Fragment, context: Context?, layoutId: Int, loader: ImageLoader?, list: List<MetaAnalyseBean>) :
    CommonAdapter<MetaAnalyseBean>(context, layoutId, loader, list) {

    override fun convert(holder: ViewHolder, t: MetaAnalyseBean, position: Int) {
        holder.setText(R.id.tv_meta_name, t.name)
        // The ratio is shown as given with a percent sign appended, so 12.5 becomes "12.5%"; no
        // scaling or rounding happens here.
        holder.setText(R.id.tv_meta_ratio, "${t.ratio}%")
        // All three figures share one text view, separated by four spaces each.
        holder.setText(R.id.tv_meta_figures, "订单 ${t.orderCount}    数量 ${t.qty}    金额 ${t.amount}")
    }
}
