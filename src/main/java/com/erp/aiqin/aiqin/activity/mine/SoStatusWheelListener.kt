package com.erp.aiqin.aiqin.activity.mine

import android.widget.TextView
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.wheel.WheelView
import com.velvevo.application.base.view.wheel.listener.OnWheelClickedListener

/**
 * The order status picked: its code goes to soStatus, its label to dsSoStatus.
 */
class SoStatusWheelListener(private val owner: SoStatusClickListener) : OnWheelClickedListener {
    override fun onItemClicked(wheel: WheelView, itemIndex: Int) {
        val (code, name) = owner.activity.soStatusMap.toList()[itemIndex]
        owner.activity.soStatus = code
        owner.activity.findViewById<TextView>(R.id.dsSoStatus).text = name
    }
}
