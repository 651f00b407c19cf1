/*
 * Opens a wheel dialog listing the values of the activity's distTypeMap and hands picks to a
 * DistTypeItemListener that reaches the activity through this listener.
 */
package com.erp.aiqin.aiqin.activity

import android.view.View
import android.widget.TextView

import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.createWheelDialog

internal class DistTypeClickListener(val activity: ProFilterActivity): View.OnClickListener {
    override fun onClick(v: View) {
        // The start index is the position of tv_distType's current text among the values, or -1
        // when it matches none.
        activity.createWheelDialog(
                activity.distTypeMap.values.toTypedArray(),
                DistTypeItemListener(this),
                activity.distTypeMap.values.indexOf(activity.findViewById<TextView>(R.id.tv_distType).text))
    }
}
