/*
 * Clicking opens a wheel picker of statusMap's labels, handled by StatusWheelListener, with the
 * dsStatus text preselected.
 */
package com.erp.aiqin.aiqin.activity.mine

import android.view.View
import android.widget.TextView
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.createWheelDialog

class StatusClickListener(val activity: DirectSendFilterActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The array and the index both come from statusMap.values, so they agree on order; if
        // dsStatus shows no listed label, indexOf returns -1.
        createWheelDialog(
            context = activity,
            listener = StatusWheelListener(this),
            arrays = activity.statusMap.values.toTypedArray(),
            currentItem = activity.statusMap.values.indexOf(activity.findViewById<TextView>(R.id.dsStatus).text.toString())
        )
    }
}
