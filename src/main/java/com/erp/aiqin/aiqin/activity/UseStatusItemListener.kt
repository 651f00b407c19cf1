/*
 * Applies a wheel pick by storing the chosen entry's key in useStatus and showing its value in the
 * useState view.
 */
package com.erp.aiqin.aiqin.activity

import android.widget.TextView

import com.velvevo.application.base.view.wheel.WheelView
import com.velvevo.application.base.view.wheel.listener.OnWheelClickedListener
import com.erp.aiqin.aiqin.R

internal class UseStatusItemListener(val owner: UseStatusClickListener) : OnWheelClickedListener {
    override fun onItemClicked(wheel: WheelView, itemIndex: Int) {
        // This indexes the map's entry list, so its order must match the values array the dialog
        // showed; an out-of-range index throws.
        val (code, name) = owner.activity.useStatusMap.toList()[itemIndex]
        owner.activity.useStatus = code

        val useState = owner.activity.findViewById<TextView>(R.id.useState)
        useState.text = name
    }
}
