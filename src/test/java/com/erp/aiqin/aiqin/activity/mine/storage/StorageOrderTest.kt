/*
 * Robolectric tests that drive the Mine tab's unentered-stock orders through their list, each
 * order's detail and the put-in confirmation, checking the screens against the server's seeded
 * orders and the records the put-in writes back. `orders()` opens the list from a fresh Mine tab
 * and assigns `main`. `open` clicks a row by order code and waits for the detail's lines. `order`
 * and `badge` then read results on the server side and on the Mine tab's cell, so `orders()` must
 * run first in every test.
 */
package com.erp.aiqin.aiqin.activity.mine.storage

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.MainActivity
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.pub.util.putSharedPreBoolean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import server.objects

class StorageOrderTest : AppTest() {

    /**
     * Assigned only by `orders()`; `badge()` reads the cell of this activity and throws if it is
     * still unset.
     */
    private lateinit var main: MainActivity

    /** Log-in → Mine → 未入库订单, once the list has loaded. */
    private fun orders(): StorageOrderListActivity {
        main = mine()
        main.cell("未入库订单").performClick()
        // Waiting for all three seeded orders means later row lookups by code never hit a list
        // that is still loading.
        return launch<StorageOrderListActivity>(nextStarted(main)).also { l -> waitFor { l.list.size == 3 } }
    }

    private fun StorageOrderListActivity.open(code: String): StorageOrderDetailActivity {
        val rows = findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        // The position comes from the activity's own list, so the click does not depend on the row
        // order. `findViewHolderForAdapterPosition` is null for a row not laid out, and `!!` then
        // fails the test.
        rows.findViewHolderForAdapterPosition(list.indexOfFirst { it.code == code })!!.itemView.performClick()
        // Blocks until the detail has at least one line, so `lines` and `column` never read an
        // empty container.
        return launch<StorageOrderDetailActivity>(nextStarted(this)).also { d -> waitFor { d.lines().isNotEmpty() } }
    }

    /**
     * The detail's product lines as child views, in display order.
     */
    private fun StorageOrderDetailActivity.lines() = findViewById<ViewGroup>(R.id.container).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }

    /**
     * One string per line; this throws if any line lacks the view `id`.
     */
    private fun StorageOrderDetailActivity.column(id: Int) = lines().map { it.findViewById<TextView>(id).text.toString() }

    /**
     * Checks only the view's own flag, unlike `isShown`, which is also false when an ancestor is
     * hidden.
     */
    private fun StorageOrderDetailActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Throws `NoSuchElementException` when no seeded order has that id.
     */
    private fun order(id: String): JSONObject = server.data("storage").getJSONArray("orders").objects().first { it.getString("id") == id }

    private fun badge() = main.cell("未入库订单").findViewById<TextView>(R.id.tv_order_num)

    /**
     * Null when no dialog has been shown yet or the dialog has no message view.
     */
    private fun message() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun theListOpensEachCategorysDetail() {
        val list = orders()
        val rows = list.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        // Row 1 carries the second code, so the list keeps the sequence the server gives.
        assertEquals("RK20261202", rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.item_order_code).text)

        val delivery = list.open("RK20261201")
        assertEquals("北京配送中心", delivery.text(R.id.storage_supplier))
        assertEquals("15", delivery.text(R.id.storage_order_qty))
        assertEquals("¥236.50", delivery.text(R.id.storage_order_amount))
        assertEquals("赵磊", delivery.text(R.id.train_name4))
        // A delivery order shows its amount and train history but not the "fill all" button.
        assertTrue(delivery.shown(R.id.storage_order_amount) && delivery.shown(R.id.storage_train_history) && !delivery.shown(R.id.more_setting_qty))
        assertEquals(listOf("婴儿纸尿裤L码", "婴儿湿巾80抽"), delivery.column(R.id.item_name))
        // Only the second line is marked as a gift.
        assertEquals(listOf(View.GONE, View.VISIBLE), delivery.lines().map { it.findViewById<View>(R.id.product_gift).visibility })

        // Shaded prices hide every amount.
        putSharedPreBoolean("allowCheckEntryPrice", false)
        // The preference is written before the detail opens, so the screen reads it at start.
        val supply = list.open("RK20261202")
        assertEquals("上海惠宝母婴用品有限公司", supply.text(R.id.storage_supplier))
        assertEquals("请尽快验收", supply.text(R.id.storage_order_option))
        assertEquals(listOf("x6", "x2"), supply.column(R.id.order_qty))
        assertTrue(!supply.shown(R.id.storage_order_amount) && !supply.lines()[0].findViewById<View>(R.id.item_price).isShown && supply.shown(R.id.more_setting_qty))

        val transfer = list.open("RK20261203")
        assertEquals("北京朝阳店", transfer.text(R.id.storage_order_code))
        // A fractional total comes through as entered, with no rounding to two decimals.
        assertEquals("4.5", transfer.text(R.id.storage_order_qty))
        assertEquals("SF1234567890", transfer.text(R.id.train_code))
        assertEquals(listOf("儿童保温杯", "婴儿袜三双装"), transfer.column(R.id.item_name))
        assertTrue(transfer.shown(R.id.storage_train_info) && !transfer.shown(R.id.storage_order_option))
    }

    @Test
    fun putInTakesOrdersOffTheListAndTheBadge() {
        val list = orders()
        waitFor { badge().text == "3" }

        val delivery = list.open("RK20261201")
        delivery.click(R.id.confirm)
        // Finishing the detail, dropping the row and lowering the badge all happen asynchronously,
        // so one wait covers all three.
        waitFor { delivery.isFinishing && list.list.size == 2 && badge().text == "2" }
        assertEquals("入库成功", toast())
        // The server record lists each line's product with its quantity as a string.
        assertEquals("[{\"productId\":\"P101\",\"qty\":\"10\"},{\"productId\":\"P102\",\"qty\":\"5\"}]",
            order("SO1001").getJSONObject("putInRecord").getJSONArray("details").toString())

        // "Fill all" enters the ordered quantities; an entry keeps two decimals.
        val supply = list.open("RK20261202")
        supply.click(R.id.more_setting_qty)
        // Fill-all copies the ordered quantities, 6 and 2, matching the "x6" and "x2" shown
        // earlier.
        assertEquals(listOf("6", "2"), supply.lines().map { it.findViewById<EditText>(R.id.storage_qty).text.toString() })
        val second = supply.lines()[1].findViewById<EditText>(R.id.storage_qty)
        second.setText("1.567")
        // "1.567" becomes "1.56", so the third decimal is cut off, not rounded.
        assertEquals("1.56", second.text.toString())
        supply.click(R.id.confirm)
        waitFor { supply.isFinishing && list.list.size == 1 && badge().text == "1" }
        val record = order("SO1002").getJSONObject("putInRecord")
        // The order option text shown on the detail is saved as the record's remark.
        assertEquals("请尽快验收", record.getString("remark"))
        assertEquals(listOf("6", "1.56"), record.getJSONArray("details").objects().map { it.getString("qty") })

        val transfer = list.open("RK20261203")
        transfer.click(R.id.confirm)
        // After the last order the badge is hidden rather than showing 0.
        waitFor { transfer.isFinishing && list.list.isEmpty() && badge().visibility == View.GONE }
        assertTrue(order("SO1003").getBoolean("putIn"))
    }

    @Test
    fun aRefusedPutInShowsTheReasonAndKeepsTheOrder() {
        val list = orders()
        val supply = list.open("RK20261202")
        supply.click(R.id.confirm)
        // The confirmation is refused with a message naming the line whose quantity is empty.
        waitFor { message() == "请填写婴幼儿配方奶粉1段的入库数量" }
        assertFalse(supply.isFinishing)
        // `optBoolean` gives false when `putIn` is absent, so this holds whether the flag was
        // never written or written false.
        assertFalse(order("SO1002").optBoolean("putIn"))
    }
}
