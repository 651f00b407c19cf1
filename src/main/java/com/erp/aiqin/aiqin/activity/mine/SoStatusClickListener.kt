/*
 * On click, opens a wheel picker over soStatusMap's labels, starting at the label that dsSoStatus
 * currently shows.
 */
package com.erp.aiqin.aiqin.activity.mine

import android.view.View
import android.widget.TextView
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.createWheelDialog

class SoStatusClickListener(val activity: DirectSendFilterActivity) :View.OnClickListener{
    override fun onClick(view: View) {
        // The choices and the start index use the same values order, so positions line up; text
        // that matches no label gives index -1.
        createWheelDialog(
            context = activity,
            listener = SoStatusWheelListener(this),
            arrays = activity.soStatusMap.values.toTypedArray(),
            currentItem = activity.soStatusMap.values.indexOf(activity.findViewById<TextView>(R.id.dsSoStatus).text.toString())
        )
    }
}
