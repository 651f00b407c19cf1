/*
 * Exercises the product filter screen as an activity opened for a result: its wheel pickers, the
 * two dates, the supplier sub-picker and the bundle it hands back on confirm. openFilter reaches
 * the screen through the home screen after log-in. The wheel helper opens a picker dialog, records
 * what it shows, and then confirms or cancels, so the tests can check both the fields that were
 * set and what a reopened picker remembers. Robolectric does not deliver activity results by
 * itself, so the supplier's result is passed back with receiveResult.
 */
package com.erp.aiqin.aiqin.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.home.ProSupplierActivity
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.ZoneId

class ProFilterActivityTest : AppTest() {

    /** The filter, started for a result by the home screen after log-in. */
    private fun openFilter(): ProFilterActivity {
        // The intent returned by logIn is launched as the home screen. The home screen then asks
        // for the filter with request code 1, and the recorded intent is launched in turn.
        val home = launch<Activity>(logIn("zhang"))
        home.startActivityForResult(Intent(home, ProFilterActivity::class.java), 1)
        return launch(shadowOf(home).nextStartedActivityForResult.intent)
    }

    /** Opens the wheel of [id]: its labels and the selected one; then picks [index] (or cancels). */
    private fun ProFilterActivity.wheel(id: Int, index: Int = -1): Pair<List<String>, Int> {
        // Clicking the view must open an AlertDialog that holds a WheelView, or the cast fails.
        click(id)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val wheel = dialog.findViewById<WheelView>(R.id.wheel)!!
        // The labels and the selected index are captured before any change, so the result reports
        // what the dialog opened with, not what was then picked.
        val shown = wheel.displayedValues.toList() to wheel.value
        // A negative index leaves the wheel untouched and presses Cancel. The tests use this to
        // read what a reopened picker remembers without changing it.
        if (index >= 0) wheel.value = index
        dialog.getButton(if (index >= 0) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { true }
        return shown
    }

    @Test
    fun eachPickerShowsItsLabelsAndSetsTheCode() {
        val f = openFilter()
        // Each triple pairs a picker's view id with the map behind its labels and a getter for the
        // code it sets. The map's key order is the order of the labels on the wheel.
        val pickers = listOf(
            Triple(R.id.tv_distType, f.distTypeMap) { f.distType },
            Triple(R.id.saleState, f.saleStatusMap) { f.saleStatus },
            Triple(R.id.soState, f.soStatusMap) { f.soStatus },
            Triple(R.id.useState, f.useStatusMap) { f.useStatus },
            Triple(R.id.stock, f.stockMap) { f.havingStock })
        for ((id, map, field) in pickers) {
            // The first opening shows every label at index 0. Picking index 2 then sets the third
            // key as the code and the third label as the text. For example, with the map a→X, b→Y,
            // c→Z, the pick sets c and shows Z, and a reopened wheel sits at 2.
            assertEquals(map.values.toList() to 0, f.wheel(id, 2))
            assertEquals(map.keys.toList()[2], field())
            assertEquals(map.values.toList()[2], f.text(id))
            assertEquals(2, f.wheel(id).second)
        }

        val num = f.findViewById<EditText>(R.id.rtMarketNum)
        // The quantity box stays hidden until a market-quantity condition is chosen.
        assertEquals(View.GONE, num.visibility)
        // No condition shown yet: the wheel starts at the first
        assertEquals(f.rtMarketQcMap.values.toList() to 0, f.wheel(R.id.ll_rtMarket, 1))
        assertEquals(f.rtMarketQcMap.keys.toList()[1], f.rTMarketQtyCondtion)
        assertEquals(f.rtMarketQcMap.values.toList()[1], f.text(R.id.rtMarketCondtion))
        // Choosing a condition hides the rtMarketMsg view and reveals the number field. Text typed
        // into that field reaches rTMarketQty straight away, with no confirm step.
        assertEquals(View.GONE, f.findViewById<View>(R.id.rtMarketMsg).visibility)
        assertEquals(View.VISIBLE, num.visibility)
        num.setText("12")
        assertEquals("12", f.rTMarketQty)
        assertEquals(1, f.wheel(R.id.ll_rtMarket).second)
    }

    @Test
    fun theDatesStartThreeMonthsBackAndEndNotBeforeTheStart() {
        val f = openFilter()
        // Dates are compared as the ISO strings that LocalDate.toString gives, which is also the
        // text the screen is expected to show.
        val today = LocalDate.now()
        f.click(R.id.direct_start_time)
        var dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        val back = today.minusMonths(3)
        // DatePicker months are zero-based, hence monthValue - 1, so a monthValue of 3 is month 2.
        // minusMonths clamps the day, so the 31st going back into a 30-day month becomes the 30th.
        assertEquals(listOf(back.year, back.monthValue - 1, back.dayOfMonth), dialog.datePicker.run { listOf(year, month, dayOfMonth) })
        dialog.datePicker.updateDate(back.year, back.monthValue - 1, 10)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        val start = back.withDayOfMonth(10).toString()
        assertEquals(start, f.text(R.id.direct_start_time))
        // Picking only the start fills the end with today.
        assertEquals(today.toString(), f.text(R.id.direct_end_time))
        assertEquals(start to today.toString(), f.start to f.end)

        f.click(R.id.direct_end_time)
        dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertEquals(today.dayOfMonth, dialog.datePicker.dayOfMonth)
        // The calendar offers no day before the start
        assertEquals(LocalDate.parse(start).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), dialog.datePicker.minDate)
        dialog.datePicker.updateDate(today.year, today.monthValue - 1, 1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        assertEquals(today.withDayOfMonth(1).toString(), f.end)

        // A start already picked is where its picker opens; the end set stays
        f.click(R.id.direct_start_time)
        dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The reopened start picker sits on the day picked earlier, 10, not on the default of
        // three months back.
        assertEquals(10, dialog.datePicker.dayOfMonth)
        dialog.datePicker.updateDate(back.year, back.monthValue - 1, 12)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        // Moving the start to another day leaves the chosen end untouched.
        assertEquals(back.withDayOfMonth(12).toString() to today.withDayOfMonth(1).toString(), f.start to f.end)
    }

    @Test
    fun theChosenSupplierComesBackAndConfirmHandsBackEveryField() {
        val f = openFilter()
        // Index 1 is picked here so that its code can be checked later in the confirmed bundle.
        f.wheel(R.id.tv_distType, 1)
        f.click(R.id.tv_supplier)
        val ask = shadowOf(f).nextStartedActivityForResult
        val picker = launch<ProSupplierActivity>(ask.intent)
        val recycler = picker.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        // Reads only the attached children, so it reflects the rows on screen, not the whole
        // adapter; mapNotNull drops any row that lacks the name view.
        fun names() = (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView>(R.id.item_pro_brand_name)?.text?.toString() }
        // The count reaches 11 after the first load and 13 once scrolling to position 10 asks for
        // more.
        waitFor { recycler.adapter!!.itemCount == 11 }
        assertEquals("北京华联食品有限公司", names().first())
        recycler.scrollToPosition(10)
        waitFor { recycler.adapter!!.itemCount == 13 }
        recycler.scrollToPosition(12)
        waitFor { names().lastOrNull() == "北京稻香村食品有限公司" }

        val search = picker.findViewById<VelveVoEditText>(R.id.et_search)
        fun search(key: String) {
            search.editText.setText(key)
            // The search starts on an Enter key-down sent to the field.
            search.editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        }
        search("上海")
        waitFor { names() == listOf("上海光明乳业有限公司", "上海家化联合股份有限公司") }
        // Clearing the keyword brings back the first page of all
        search.imageView.performClick()
        waitFor { recycler.adapter!!.itemCount == 11 }
        search("光明")
        waitFor { names() == listOf("上海光明乳业有限公司") }
        recycler.getChildAt(0).performClick()
        assertTrue(picker.isFinishing)
        // The supplier picker's own result code and intent are fed back into the filter by hand.
        shadowOf(f).receiveResult(ask.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("上海光明乳业有限公司", f.text(R.id.tv_supplier))

        f.click(R.id.tv_confirm)
        assertEquals(Activity.RESULT_OK, shadowOf(f).resultCode)
        val back = shadowOf(f).resultIntent.extras!!
        // The bundle holds 22 extras. The market condition, never chosen in this test, comes back
        // as an empty string and not as null.
        assertEquals(22, back.size())
        assertEquals("上海光明乳业有限公司", back.getString("productSupplierName"))
        assertEquals(f.distTypeMap.keys.toList()[1], back.getString("distType"))
        assertEquals("", back.getString("rTMarketQtyCondtion"))
    }
}
