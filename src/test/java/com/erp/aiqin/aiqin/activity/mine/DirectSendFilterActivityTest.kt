package com.erp.aiqin.aiqin.activity.mine

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class DirectSendFilterActivityTest : AppTest() {

    @Test
    fun theTwoPickersSetTheStatusCodesAndLabels() {
        val main = mine()
        main.cell("直送订单").performClick()
        val orders = launch<DirectSendOrderActivity>(nextStarted(main))
        orders.click(R.id.ds_filter)
        val f = launch<DirectSendFilterActivity>(nextStarted(orders))
        for ((id, map, code) in listOf(Triple(R.id.dsSoStatus, f.soStatusMap) { f.soStatus }, Triple(R.id.dsStatus, f.statusMap) { f.status })) {
            f.click(id)
            var dialog = ShadowDialog.getLatestDialog() as AlertDialog
            var wheel = dialog.findViewById<WheelView>(R.id.wheel)!!
            assertEquals(map.values.toList() to 0, wheel.displayedValues.toList() to wheel.value)
            wheel.value = 2
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { true }
            assertEquals(map.toList()[2], code() to f.text(id))
            // it opens again at the label shown
            f.click(id)
            dialog = ShadowDialog.getLatestDialog() as AlertDialog
            wheel = dialog.findViewById(R.id.wheel)!!
            assertEquals(2, wheel.value)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        }
    }
}
