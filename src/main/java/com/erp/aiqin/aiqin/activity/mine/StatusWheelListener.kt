package com.erp.aiqin.aiqin.activity.mine

import android.widget.TextView
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.wheel.WheelView
import com.velvevo.application.base.view.wheel.listener.OnWheelClickedListener

/**
 * The payment status picked: its code goes to status, its label to dsStatus.
 */
class StatusWheelListener(private val owner: StatusClickListener) : OnWheelClickedListener {
    override fun onItemClicked(wheel: WheelView, itemIndex: Int) {
        val (code, name) = owner.activity.statusMap.toList()[itemIndex]
        owner.activity.status = code
        owner.activity.findViewById<TextView>(R.id.dsStatus).text = name
    }
}
