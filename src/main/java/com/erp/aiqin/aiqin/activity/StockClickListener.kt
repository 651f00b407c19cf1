/*
 * Lets the user pick a stock option from a wheel dialog listing the values of activity.stockMap; a
 * click stores that entry's key in havingStock and shows its value in the stock field.
 */
package com.erp.aiqin.aiqin.activity

import android.view.View
import android.widget.TextView
import com.velvevo.application.base.view.wheel.WheelView
import com.velvevo.application.base.view.wheel.listener.OnWheelClickedListener
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.createWheelDialog

internal class StockClickListener(private val activity: ProFilterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        createWheelDialog(activity, activity.stockMap.values.toTypedArray(), object : OnWheelClickedListener {
            override fun onItemClicked(wheel: WheelView?, itemIndex: Int) {
                // toList() follows the same iteration order as values, so itemIndex selects the
                // matching entry.
                val pair: Pair<String, String> = activity.stockMap.toList()[itemIndex]
                activity.havingStock = pair.first
                activity.findViewById<View>(R.id.stock).let { (it as TextView).text = pair.second }
            }
        }, activity.stockMap.values.indexOf(activity.findViewById<View>(R.id.stock).let {(it as TextView).text}))
    }
}
