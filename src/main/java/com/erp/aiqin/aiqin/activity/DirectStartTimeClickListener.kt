/*
 * Handles clicks on the direct start-date field by opening a date picker that writes the chosen
 * date into the start field and, if the end field is still blank, fills it with today. When the
 * start field is empty, the picker opens on getLastThreeMonths() instead.
 */
package com.erp.aiqin.aiqin.activity

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.velvevo.pub.util.getCurrentDate
import com.velvevo.pub.util.getLastThreeMonths
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.InputClickListener
import com.erp.aiqin.aiqin.util.createDatePickerDialog

internal class DirectStartTimeClickListener(private val activity: ProFilterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val tv_start = activity.findViewById(R.id.direct_start_time) as TextView
        var d = tv_start.text.toString()

        if (d.isEmpty()) {
            d = getLastThreeMonths()
        }

        // The false and null arguments take the place of the start-date bound passed by the end
        // picker, so no lower bound is set for this pick.
        createDatePickerDialog(activity, "开始日期", true, getCurrentDate(), false, null, d, "yyyy-MM-dd", object : InputClickListener {
            override fun onClick(msg: String, dialog: Dialog) {
                val tv_start = activity.findViewById(R.id.direct_start_time) as TextView
                tv_start.setText(msg)

                // Fill in today as the end date if none has been picked yet
                val tv_end = activity.findViewById(R.id.direct_end_time) as TextView
                if (tv_end.text.length == 0) {
                    tv_end.setText(getCurrentDate())
                }
            }
        })
    }
}
