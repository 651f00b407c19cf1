/*
 * Opens the checked-products screen for a coupon id and checks the two rows and title the server
 * gives for C100. For C200 it checks the server's error dialog and an empty list.
 */
package com.erp.aiqin.aiqin.activity.mine.minapp.coupon

import android.content.Intent
import android.widget.TextView
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class CouponProCheckListActivityTest : AppTest() {

    private fun open(couponId: String): CouponProCheckListActivity = launch(
        Intent(RuntimeEnvironment.getApplication(), CouponProCheckListActivity::class.java).putExtra("couponId", couponId))

    @Test
    fun listsTheCouponsProductsFromTheServer() {
        logIn("zhang")
        val list = open("C100")
        val rows = list.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        // Waiting for the holder at position 1 means both rows are bound before their texts are
        // read.
        waitFor { rows.findViewHolderForAdapterPosition(1) != null }
        val texts = { id: Int -> (0..1).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString() } }
        assertEquals(listOf("价格:¥89.00", "价格:¥12.50"), texts(R.id.current_price))
        // The second row's name line shows the name twice, two spaces apart.
        assertEquals("婴儿湿巾80抽  婴儿湿巾80抽", texts(R.id.product_name)[1])
        assertEquals("已选商品", list.text(R.id.toolbar_title))

        // Another store's coupon: the server's message, and no rows.
        val other = open("C200")
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == "优惠券不存在" }
        // After the error, the adapter has 0 items, not even a footer row.
        assertEquals(0, other.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.adapter!!.itemCount)
    }
}
