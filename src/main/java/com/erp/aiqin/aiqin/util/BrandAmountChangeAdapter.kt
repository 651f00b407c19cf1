/*
 * Binds one brand balance change record to a list row: a signed, colour-coded change amount, the
 * balance after the change, the operator, the time and the summary. Amount strings go through
 * formatMoney with the activity. Any null field is replaced by an empty string before it is
 * formatted or shown.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.content.Context
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.BrandAmountChangeBean
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

class BrandAmountChangeAdapter(private val activity: Activity, private val data: ArrayList<BrandAmountChangeBean>, context: Context?, layoutId: Int, loader: ImageLoader?, data1: MutableList<BrandAmountChangeBean>?) :
    CommonAdapter<BrandAmountChangeBean>(context, layoutId, loader, data1) {

    override fun convert(holder: ViewHolder?, bean: BrandAmountChangeBean, position: Int) {
        // Only a direction of exactly "1" counts as an increase and shows "+" in green. A null
        // direction, or any other value such as "2" or "", takes the minus branch in red, so a
        // record with no direction shows as a deduction.
        if (bean.direction != null && bean.direction == "1") {
            holder!!.setText(R.id.amount_change, "+${formatMoney(activity, bean.changeAmount ?: "")}")
            holder.setTextColorRes(R.id.amount_change, R.color.color_75C700)
        } else {
            holder!!.setText(R.id.amount_change, "-${formatMoney(activity, bean.changeAmount ?: "")}")
            holder.setTextColorRes(R.id.amount_change, R.color.color_DD2C2C)
        }
        holder.setText(R.id.amount_remain, formatMoney(activity, bean.currentBalance ?: ""))
        holder.setText(R.id.create_emp_name, "操作员：${bean.createEmpName ?: ""}")
        holder.setText(R.id.create_time, "${bean.createTime ?: ""}")
        holder.setText(R.id.description, "摘要：${bean.description ?: ""}")
    }
}
