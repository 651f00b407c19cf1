/*
 * Builds a SaleRecommendView directly on a ProDetailActivity host, using product P4001 from the
 * server's cart data and a CartPresenter attached to that host. It then checks the labels, the add
 * button against the server's specialCart, the limit set by stock, and the tap that opens the
 * product's detail.
 */
package com.erp.aiqin.aiqin.activity.home

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.velvevo.business.erp.CartPresenter
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.util.generateEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import server.objects

class SaleRecommendViewTest : AppTest() {

    @Test
    fun aRecommendationShowsItsProductAddsToThePromotionCartAndOpensItsDetail() {
        logIn("zhang")
        val host = launch(ProDetailActivity::class.java)
        // single throws unless exactly one product has the id P4001.
        val json = server.data("cart").getJSONArray("products").objects().single { it.getString("productId") == "P4001" }.toString()
        val v = SaleRecommendView(host, generateEntity(json, ProductBean::class.java), CartPresenter().apply { attachView(host) })
        fun text(id: Int) = v.findViewById<TextView>(id).text.toString()
        // The quantity field is empty until the first add.
        assertEquals(listOf("宝宝洗衣液1L", "第12期", "2024-06-01至2024-06-30", "19.90", "本店库存：4", "2", ""),
            listOf(R.id.pro_name, R.id.pro_product_date, R.id.pro_valid_period, R.id.pro_price, R.id.self_inventory, R.id.dist_inventory, R.id.tv_num).map { text(it) })

        // Null while specialCart is empty; singleOrNull also gives null if it holds more than one
        // line.
        fun line() = server.data("cart").getJSONArray("specialCart").objects().singleOrNull()?.getString("orderQty")
        v.findViewById<View>(R.id.tv_add_click).performClick()
        // Each add updates the server's cart line and the on-screen counter together, so the wait
        // checks both.
        waitFor { line() == "1" && text(R.id.tv_num) == "1" }
        v.findViewById<View>(R.id.tv_add_click).performClick()
        waitFor { line() == "2" && text(R.id.tv_num) == "2" }
        // no more than the distribution centre holds
        v.findViewById<View>(R.id.tv_add_click).performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == "库存不足" }
        assertEquals("2" to "2", line() to text(R.id.tv_num))

        v.performClick()
        val detail = nextStarted(host)
        assertEquals(SpecialProDetailActivity::class.java.name, detail.component!!.className)
        // The detail intent carries four ids, and each must match the value in the cart data.
        assertEquals(listOf("P4001", "PD12", "SA1", "DC01"), listOf("productId", "periodId", "saleAttributeId", "dcId").map { detail.getStringExtra(it) })
    }
}
