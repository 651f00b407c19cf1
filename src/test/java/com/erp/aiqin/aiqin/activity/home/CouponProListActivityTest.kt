/*
 * Follows a held coupon from the Mine page to its product list and checks that the list pages.
 * Before any screen opens, the server's coupon data is enlarged so that the first coupon holds
 * eleven products.
 */
package com.erp.aiqin.aiqin.activity.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.mine.CouponsActivity
import com.erp.aiqin.aiqin.activity.mine.CouponsFragment
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class CouponProListActivityTest : AppTest() {

    /** The row at [position], scrolled into view. */
    private fun RecyclerView.row(position: Int): View {
        // Scrolling comes first because findViewHolderForAdapterPosition returns null for a
        // position that is not laid out, and the wait lets the holder get bound.
        scrollToPosition(position)
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun useOnAHeldCouponPagesThatCouponsProducts() {
        // C1001, held as H1, gets more products than a page holds (C1003 holds 奶瓶)
        val products = server.data("coupons").getJSONArray("coupons").getJSONObject(0).getJSONArray("products")
        // Adds eight products, numbered 4 to 11, to the three already there, for 11 in all.
        for (i in 4..11) products.put(JSONObject().put("productName", "商品$i").put("productImg", "https://img.coupons.example/p/$i.png"))
        val main = mine()
        main.click(R.id.rl_coupons)
        val coupons = launch<CouponsActivity>(nextStarted(main))
        coupons.click(R.id.coupon_tab_unused)
        // The fragment for the unused-coupon tab is looked up by the tag "0".
        val held = (coupons.supportFragmentManager.findFragmentByTag("0") as CouponsFragment).requireView()
            .findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        waitFor { (held.adapter?.itemCount ?: 0) > 1 }
        held.row(0).findViewById<TextView>(R.id.coupon_use).performClick()

        val screen = launch<CouponProListActivity>(nextStarted(coupons))
        val rows = screen.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        waitFor { rows.adapter!!.itemCount > 1 }
        rows.scrollToPosition(10)
        // The count reaches 12 after the second page is loaded. The assertion then reads positions
        // 0 to 10, the 11 products, scrolling each into view.
        waitFor { rows.adapter!!.itemCount == 12 }
        assertEquals(listOf("婴儿奶粉", "纸尿裤", "湿巾") + (4..11).map { "商品$it" },
            (0..10).map { rows.row(it).findViewById<TextView>(R.id.product_name).text.toString() })
    }
}
