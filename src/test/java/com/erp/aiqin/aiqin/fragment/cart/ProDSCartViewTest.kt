/*
 * Tests the direct-send cart row view against the server's cart: stepping and typing quantities,
 * selecting, deleting, series lines and the server's refusals. Each `row` builds a fresh
 * ProDSCartView from the current server line merged with its product's fields. Actions go through
 * the CartPresenter attached to a DirectSendOrderActivity in `@Before`. Results are read back from
 * the server's `supplierCart` lines, so each check waits until the server data changes.
 */
package com.erp.aiqin.aiqin.fragment.cart

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.mine.DirectSendOrderActivity
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.business.erp.CartPresenter
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.generateEntity
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.putSharedPreBoolean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import server.objects
import server.store

class ProDSCartViewTest : AppTest() {

    private lateinit var host: DirectSendOrderActivity
    private val cart = CartPresenter()

    @Before
    fun logInAndHost() {
        logIn("zhang")
        host = launch(DirectSendOrderActivity::class.java)
        cart.attachView(host)
    }

    private fun lines() = server.data("cart").getJSONArray("supplierCart").objects()

    private fun line(id: String) = lines().firstOrNull { it.getString("id") == id }

    /** A row of the line [id] as the cart list builds it: the line with its product's fields. */
    private fun row(id: String): ProDSCartView {
        val json = JSONObject(server.data("cart").getJSONArray("products").objects().first { it.getString("productId") == line(id)!!.getString("productId") }.toString())
        // Line keys overwrite product keys of the same name, so the line's quantity and id win.
        line(id)!!.let { l -> l.keys().forEach { json.put(it, l.get(it)) } }
        // A new view from current data on each call, so a row read after an action shows the
        // server's new values.
        return ProDSCartView(host, generateEntity(json.toString(), ProductBean::class.java), PUBLIC_IMAGE_LOADER, cart, false, arrayListOf(),
            VelveVoRecyclerView(host), json.getString("supplierId"))
    }

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    private fun View.num() = findViewById<TextView>(R.id.tv_num).text.toString()

    /**
     * Null once the line has left the cart.
     */
    private fun qty(id: String) = line(id)?.getString("orderQty")

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Null when the latest dialog is not an AlertDialog or has no message view.
     */
    private fun message() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Depth-first, in child order, so fields come out in the order they are laid out.
     */
    private fun View.edits(): List<EditText> = if (this is EditText) listOf(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).edits() } } ?: listOf()

    @Test
    fun aRowStepsTypesSelectsAndDeletesItsLine() {
        // whole numbers step by 1
        assertEquals("2", row("L1").num())
        row("L1").click(R.id.tv_add_click)
        waitFor { qty("L1") == "3" }
        row("L1").click(R.id.tv_sub_click)
        waitFor { qty("L1") == "2" }
        // one decimal: shown as a whole number ("1.5" shows "1"), steps by 0.1 from it, the typed quantity keeps one decimal
        assertEquals("1", row("L2").num())
        row("L2").click(R.id.tv_add_click)
        waitFor { qty("L2") == "1.1" }
        // Tapping the number opens an input dialog. "2.55" is saved as "2.5", cut to one decimal.
        row("L2").click(R.id.tv_num)
        dialog().findViewById<EditText>(R.id.cart_input)!!.setText("2.55")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { qty("L2") == "2.5" }

        val r = row("L2")
        assertFalse(r.imageState.isCheck)
        // Selecting writes `isSelected` to the server line and updates the row's own bean.
        r.imageState.performClick()
        waitFor { line("L2")!!.getBoolean("isSelected") && r.proBean.isSelected }
        r.imageState.performClick()
        waitFor { !line("L2")!!.getBoolean("isSelected") }

        // A long click asks before deleting. Only L2 goes, and L1 stays.
        r.performLongClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { line("L2") == null }
        assertNotNull(line("L1"))
    }

    @Test
    fun seriesZeroAndRefusals() {
        // a series line opens the set's products with their quantities; 确定 saves the changed ones
        row("L3").click(R.id.tv_add_click)
        // For a series line, the add button opens a dialog of the set's products instead of
        // stepping.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val fields = dialog().window!!.decorView.edits()
        assertEquals(listOf("1", "0"), fields.map { it.text.toString() })
        fields[1].setText("2")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The changed second product is saved as its own line with quantity 2, and L3 keeps 1.
        waitFor { lines().any { it.getString("productId") == "P2004" && it.getString("orderQty") == "2" } }
        assertEquals("1", qty("L3"))

        // one step down from the last one takes the line out
        line("L1")!!.put("orderQty", "1")
        row("L1").click(R.id.tv_sub_click)
        waitFor { line("L1") == null }

        // the server refuses more decimals than the product now takes, and a line already gone
        line("L2")!!.put("orderQty", "1.5")
        val shown = row("L2")
        // The decimals change after `shown` was built, so the row still steps by 0.1 and the
        // server refuses the step.
        server.data("cart").getJSONArray("products").objects().first { it.getString("productId") == "P2002" }.put("qtyDecimalPlace", 0)
        shown.click(R.id.tv_add_click)
        waitFor { message() == "该商品只能订整数" }
        assertEquals("1.5", qty("L2"))
        val stale = row("L3")
        // `stale` was built under the old id, so its delete names a line the server no longer has.
        line("L3")!!.put("id", "L9")
        stale.performLongClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { message() == "商品已不在购物车中" }
        assertNotNull(line("L9"))
    }

    @Test
    fun pricesShowWhereTheStoreAllowsThemOrSaysNothing() {
        fun price() = row("L1").findViewById<View>(R.id.pro_price).visibility
        // The preference is true right after login.
        assertTrue(getSharedPreBoolean("allowCheckEntryPrice", false))
        assertEquals(View.VISIBLE, price())
        putSharedPreBoolean("allowCheckEntryPrice", false)
        // INVISIBLE keeps the price's space in the row.
        assertEquals(View.INVISIBLE, price())
        // With the store flag removed, a new login sets the preference to true again.
        server.store("20000001")!!.getJSONObject("flags").remove("allowCheckEntryPrice")
        logIn("zhang")
        assertEquals(View.VISIBLE, price())
    }
}
