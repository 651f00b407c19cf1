/*
 * Applies a wheel pick by storing the chosen entry's key in distType and showing its value in
 * tv_distType.
 */
package com.erp.aiqin.aiqin.activity

import android.widget.TextView

import com.velvevo.application.base.view.wheel.WheelView
import com.velvevo.application.base.view.wheel.listener.OnWheelClickedListener
import com.erp.aiqin.aiqin.R

internal class DistTypeItemListener(val owner: DistTypeClickListener) : OnWheelClickedListener {
    override fun onItemClicked(wheel: WheelView, itemIndex: Int) {
        // This indexes the map's entry list, so its order must match the values array the dialog
        // was built from; an out-of-range index throws.
        val (code, name) = owner.activity.distTypeMap.toList()[itemIndex]
        owner.activity.distType = code

        val distTypeView = owner.activity.findViewById<TextView>(R.id.tv_distType)
        distTypeView.text = name
    }
}
