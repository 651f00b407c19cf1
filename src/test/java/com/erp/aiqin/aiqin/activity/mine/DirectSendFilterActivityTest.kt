/*
 * Opens the direct-send filter from the direct-send order list and checks its two wheel pickers
 * and the result it returns. Each picker is set to its last label, reopened to see it start there,
 * and cancelled. Confirming then returns both codes and finishes the screen.
 */
package com.erp.aiqin.aiqin.activity.mine

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class DirectSendFilterActivityTest : AppTest() {

    @Test
    fun theTwoPickersSetTheStatusCodesAndLabelsAndConfirmReturnsTheCodes() {
        val main = mine()
        main.cell("直送订单").performClick()
        val orders = launch<DirectSendOrderActivity>(nextStarted(main))
        orders.click(R.id.ds_filter)
        val f = launch<DirectSendFilterActivity>(shadowOf(orders).nextStartedActivityForResult.intent)
        // Each triple pairs a picker's view id with its code-to-label map and a getter for the
        // code it sets, so one loop checks both pickers.
        for ((id, map, code) in listOf(Triple(R.id.dsSoStatus, f.soStatusMap) { f.soStatus }, Triple(R.id.dsStatus, f.statusMap) { f.status })) {
            f.click(id)
            var dialog = ShadowDialog.getLatestDialog() as AlertDialog
            var wheel = dialog.findViewById<WheelView>(R.id.wheel)!!
            // The wheel lists the map's labels in map order and opens at index 0.
            assertEquals(map.values.toList() to 0, wheel.displayedValues.toList() to wheel.value)
            // Choosing the last index should set the code to the map's last key and the field's
            // text to its last label.
            wheel.value = map.size - 1
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { true }
            assertEquals(map.toList().last(), code() to f.text(id))
            // it opens again at the label shown
            f.click(id)
            dialog = ShadowDialog.getLatestDialog() as AlertDialog
            wheel = dialog.findViewById(R.id.wheel)!!
            assertEquals(map.size - 1, wheel.value)
            // Cancelling keeps the chosen value; the result below still carries it.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        }
        f.click(R.id.tv_confirm)
        assertEquals(Activity.RESULT_OK, shadowOf(f).resultCode)
        // The result extras are each map's last key: 4 for soStatus and 1 for status.
        assertEquals(listOf("4", "1"), listOf("soStatus", "status").map { shadowOf(f).resultIntent.getStringExtra(it) })
        assertEquals(true, f.isFinishing)
    }
}
