/*
 * Opens a wheel dialog listing the values of the activity's soStatusMap, with picks handled by a
 * SoStatusItemListener built on this listener.
 */
package com.erp.aiqin.aiqin.activity

import android.view.View
import android.widget.TextView

import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.createWheelDialog

internal class SoStatusClickListener(val activity: ProFilterActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The start index is the position of the soState label's text among the values, or -1 when
        // it matches none.
        activity.createWheelDialog(
                activity.soStatusMap.values.toTypedArray(),
                SoStatusItemListener(this),
                activity.soStatusMap.values.indexOf(activity.findViewById<TextView>(R.id.soState).text))
    }
}
