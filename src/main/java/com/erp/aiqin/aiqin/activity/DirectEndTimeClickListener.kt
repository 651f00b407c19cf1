/*
 * Handles clicks on the direct end-date field of ProFilterActivity: it reads the current start and
 * end texts, opens a date picker on the end text (or today when it is blank), and writes the
 * chosen date back into the end field.
 */
package com.erp.aiqin.aiqin.activity

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.velvevo.pub.util.getCurrentDate
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.InputClickListener
import com.erp.aiqin.aiqin.util.createDatePickerDialog

internal class DirectEndTimeClickListener(private val activity: ProFilterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val tv_start = activity.findViewById(R.id.direct_start_time) as TextView
        val d_start = tv_start.text.toString()

        val tv_end = activity.findViewById(R.id.direct_end_time) as TextView
        val d_end = tv_end.text.toString()

        // The chosen start date, if any, bounds the selectable end date
        createDatePickerDialog(activity, "结束日期", true,
                getCurrentDate(), d_start.length > 0, d_start, if (d_end.length > 0) d_end else getCurrentDate(), "yyyy-MM-dd", object : InputClickListener {
            // Only the end text view is updated here; the start field and the activity's
            // properties are left unchanged.
            override fun onClick(msg: String, dialog: Dialog) {
                tv_end.setText(msg)
            }
        })
    }
}
