/*
 * Opens a wheel dialog listing the values of the activity's useStatusMap, with picks handled by a
 * UseStatusItemListener that reaches the activity through this listener.
 */
package com.erp.aiqin.aiqin.activity

import android.view.View
import android.widget.TextView

import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.createWheelDialog

internal class UseStatusClickListener(val activity: ProFilterActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The start index is the position of the useState label's text among the values, or -1
        // when it matches none.
        activity.createWheelDialog(
                activity.useStatusMap.values.toTypedArray(),
                UseStatusItemListener(this@UseStatusClickListener),
                activity.useStatusMap.values.indexOf(activity.findViewById<TextView>(R.id.useState).text))
    }
}
