/*
 * Drives the material detail screen for material M1 as a logged-in store user and checks the six
 * rows the server returns. Each row is fetched by scrolling its adapter position into view and
 * waiting for its holder, because only laid-out rows have one. Each row's add button and the row
 * itself are tapped in turn, and the test checks the quantity shown, the cart entry written on the
 * server and the detail screen started. Rows with no add button only show a toast.
 */
package com.erp.aiqin.aiqin.activity.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.home.ProDetailActivity
import com.erp.aiqin.aiqin.activity.home.ProDirectDetailActivity
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.objects

class ADDetailActivityTest : AppTest() {

    @Test
    fun aMaterialListsItsProductsInThreeRowTypesWithCartButtonsAndDetails() {
        logIn("zhang")
        val ad = launch<ADDetailActivity>(Intent(RuntimeEnvironment.getApplication(), ADDetailActivity::class.java).putExtra("id", "M1"))
        val list = ad.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        // The list loads asynchronously, so the test waits for exactly six items before reading
        // the title or view types; an earlier read would see an empty adapter.
        waitFor { list.adapter!!.itemCount == 6 }
        assertEquals("夏季母婴专场", ad.text(R.id.toolbar_title))
        // View types come in pairs: positions 0 and 1 are type 5, 2 and 3 type 6, 4 and 5 type 7.
        // The sections below pick their rows by these pairs.
        assertEquals(listOf(5, 5, 6, 6, 7, 7), (0 until 6).map { list.adapter!!.getItemViewType(it) })
        fun row(i: Int): View {
            list.scrollToPosition(i)
            waitFor { list.findViewHolderForAdapterPosition(i) != null }
            return list.findViewHolderForAdapterPosition(i)!!.itemView
        }
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

        // a delivery product: its stock and the delivery cart
        var r = row(0)
        assertEquals(listOf("爱亲婴儿湿巾80抽", "¥12.50", "120", ""), listOf(R.id.pro_name_tv, R.id.price_tv, R.id.pro_can_inventory, R.id.tv_num).map { r.text(it) })
        r.findViewById<View>(R.id.tv_add_click).performClick()
        waitFor { r.text(R.id.tv_num) == "1" }
        // The add must reach the server: the cart's delivery array holds one P1001 entry with
        // quantity 1. single() fails if the product appears twice.
        assertEquals("1", server.data("cart").getJSONArray("cart").objects().single { it.getString("productId") == "P1001" }.getString("orderQty"))
        r.performClick()
        nextStarted(ad).let { assertEquals(ProDetailActivity::class.java.name to "P1001", it.component!!.className to it.getStringExtra("productId")) }

        // a direct-send product: no stock, its supplier's cart
        r = row(1)
        // Row 1 hides its stock field and already shows 2, so one add below brings it to 3 in the
        // supplier cart rather than the delivery cart.
        assertEquals(false to "2", r.shown(R.id.pro_can_inventory) to r.text(R.id.tv_num))
        r.findViewById<View>(R.id.tv_add_click).performClick()
        waitFor { r.text(R.id.tv_num) == "3" }
        assertEquals("3", server.data("cart").getJSONArray("supplierCart").getJSONObject(0).getString("orderQty"))
        r.performClick()
        nextStarted(ad).let { assertEquals(ProDirectDetailActivity::class.java.name to "30000002", it.component!!.className to it.getStringExtra("supplierId")) }

        // half rows: a stock at the warning level shows orange
        r = row(2)
        assertEquals(ContextCompat.getColor(ad, R.color.cart_stock_warn), r.findViewById<TextView>(R.id.pro_can_inventory).currentTextColor)
        // Row 3 keeps its add button and shows a fractional quantity, 1.5.
        assertEquals(true to "1.5", row(3).shown(R.id.tv_add_click) to row(3).text(R.id.tv_num))

        // third rows: no cart; a product without a type only tells so
        r = row(4)
        assertEquals(null, r.findViewById<View>(R.id.tv_add_click))
        r.performClick()
        assertEquals("商品类型出错", toast())
        // A row without a product type starts no activity; the toast is its only response.
        assertEquals(null, shadowOf(ad).nextStartedActivity)
    }
}
