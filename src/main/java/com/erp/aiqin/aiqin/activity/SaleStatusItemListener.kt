/*
 * Applies a wheel pick by storing the chosen entry's key in saleStatus and showing its value in
 * the saleState view.
 */
package com.erp.aiqin.aiqin.activity

import android.widget.TextView

import com.velvevo.application.base.view.wheel.WheelView
import com.velvevo.application.base.view.wheel.listener.OnWheelClickedListener
import com.erp.aiqin.aiqin.R

internal class SaleStatusItemListener(val owner: SaleStatusClickListener) : OnWheelClickedListener {
    override fun onItemClicked(wheel: WheelView, itemIndex: Int) {
        // This indexes the map's entry list, so its order must match the values array the dialog
        // showed; an out-of-range index throws.
        val (code, name) = owner.activity.saleStatusMap.toList()[itemIndex]
        owner.activity.saleStatus = code

        val saleState = owner.activity.findViewById<TextView>(R.id.saleState)
        saleState.text = name
    }
}
