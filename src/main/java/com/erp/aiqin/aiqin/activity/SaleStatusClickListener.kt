/*
 * Opens a wheel dialog listing the values of the activity's saleStatusMap, with picks handled by a
 * SaleStatusItemListener that reaches the activity through this listener.
 */
package com.erp.aiqin.aiqin.activity

import android.view.View
import android.widget.TextView

import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.createWheelDialog

internal class SaleStatusClickListener(val activity: ProFilterActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The start index is the position of the saleState label's text among the values, or -1
        // when it matches none.
        activity.createWheelDialog(
                activity.saleStatusMap.values.toTypedArray(),
                SaleStatusItemListener(this@SaleStatusClickListener),
                activity.saleStatusMap.values.indexOf(activity.findViewById<TextView>(R.id.saleState).text))
    }
}
