/*
 * On click, opens a wheel dialog that lists the display texts of the activity's rtMarketQcMap and
 * preselects the entry matching the condition text already shown. Picking an item stores that
 * entry's key in rTMarketQtyCondtion, puts its text into the condition TextView, hides the message
 * view and makes the condition view and quantity input visible. The dialog items, the preselected
 * index and the picked entry are all found by position in the same map, so they line up only while
 * its iteration order stays the same.
 */
package com.erp.aiqin.aiqin.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.velvevo.application.base.view.wheel.WheelView
import com.velvevo.application.base.view.wheel.listener.OnWheelClickedListener
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.createWheelDialog

internal class RtMarketClickListener(private val activity: ProFilterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val ss = activity.rtMarketQcMap.values.toTypedArray()
        val listener = object : OnWheelClickedListener {
            // Stores the picked condition and shows the condition text and quantity input
            override fun onItemClicked(wheel: WheelView?, itemIndex: Int) {
                // Index from the wheel maps to the entry at the same position in the map; with
                // entries a, b, c, itemIndex 1 yields b, its key stored and its text shown.
                val pair = activity.rtMarketQcMap.toList()[itemIndex]
                activity.rTMarketQtyCondtion = pair.first
                val rtMarketCondtion = activity.findViewById<TextView>(R.id.rtMarketCondtion)
                rtMarketCondtion.text = pair.second
                // Each view is switched only when it is in the opposite state, so repeated picks
                // leave the layout unchanged.
                if (activity.findViewById<TextView>(R.id.rtMarketMsg).visibility == View.VISIBLE) {
                    activity.findViewById<TextView>(R.id.rtMarketMsg).visibility = View.GONE
                }
                if (activity.findViewById<TextView>(R.id.rtMarketCondtion).visibility == View.GONE) {
                    activity.findViewById<TextView>(R.id.rtMarketCondtion).visibility = View.VISIBLE
                }
                if (activity.findViewById<EditText>(R.id.rtMarketNum).visibility == View.GONE) {
                    activity.findViewById<EditText>(R.id.rtMarketNum).visibility = View.VISIBLE
                }
            }
        }
        // Initial wheel position is the index of the currently shown condition text among the map
        // values, and -1 when no value matches it.
        createWheelDialog(activity, ss, listener, activity.rtMarketQcMap.values.indexOf(activity.findViewById<TextView>(R.id.rtMarketCondtion).text))
    }
}
