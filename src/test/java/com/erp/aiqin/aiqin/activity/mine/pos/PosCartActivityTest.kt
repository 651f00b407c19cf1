/*
 * Drives the POS cart screen reached from Mine. The tests type product codes, edit lines, choose a
 * member and coupon, settle by scan or store card, delete in edit mode and link gifts. The cart's
 * lines live in the shared posCartList, which the tests read and change directly, and the screen's
 * rows and total are checked against it. The tall screen qualifier lets more rows lay out at once,
 * so holders and dialog children can be found without scrolling. The dialog helpers take the last
 * AlertDialog still showing, and shown() waits until some showing dialog contains a given view.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.erp.velvevo.velvevo.base.posCartList
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.time.Duration

@Config(qualifiers = "w400dp-h1600dp")
class PosCartActivityTest : AppTest() {

    private fun cart(): PosCartActivity {
        val main = mine()
        main.cell("POS收款").performClick()
        // Each test starts only after enterSaleEmpType reads 1, so no step acts before the screen
        // has set it.
        return launch<PosCartActivity>(nextStarted(main)).also { cart -> waitFor { cart.enterSaleEmpType == 1 } }
    }

    private fun PosCartActivity.add(code: String) {
        findViewById<VelveVoEditText>(R.id.pos_code).editText.setText(code)
        click(R.id.pos_code_add)
    }

    private fun PosCartActivity.row(i: Int): View? =
        findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.findViewHolderForAdapterPosition(i)?.itemView

    /**
     * Null-safe, so an unbound row reads as null and waitFor conditions poll instead of throwing.
     */
    private fun View?.text(id: Int) = this?.findViewById<TextView>(id)?.text?.toString()

    /**
     * The shown-dialogs list keeps dismissed dialogs, so only the last one still showing is taken.
     */
    private fun dialog(): AlertDialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }

    private fun shown(id: Int) = waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(id) != null } }

    private fun AlertDialog.list(id: Int = R.id.dialog_recycler, size: Int): RecyclerView =
        findViewById<RecyclerView>(id)!!.also { list -> waitFor { list.childCount == size } }

    @Test
    fun aTypedCodeGoesIntoTheCartAndSeveralMatchesOfferAChoice() {
        val cart = cart()
        cart.add("100101")
        // Code 100101 gives a line of 200.00. A second add of the same code raises that line's
        // quantity to 2 instead of adding a line, and the total doubles to 400.00.
        waitFor { cart.row(0).text(R.id.subtotal) == "200.00" }
        assertTrue(cart.row(0).text(R.id.gift_pro_name)!!.contains("100101   婴儿奶粉1段"))
        cart.add("100101")
        waitFor { cart.row(0).text(R.id.tv_num) == "2" }
        assertEquals(1, posCartList.size)
        assertEquals("￥400.00", cart.text(R.id.pos_total_amount))
        // A partial code matching two products opens a choice dialog. Picking the second adds
        // 100102 at index 0, as new lines go to the top.
        cart.add("1001")
        shown(R.id.dialog_recycler)
        dialog().list(size = 2).getChildAt(1).performClick()
        waitFor { posCartList.size == 2 }
        assertEquals("100102", posCartList[0].productCode)
        cart.add("400101")
        // A product with a unique code shows the unique-code label with an empty value.
        waitFor { posCartList[0].productCode == "400101" && cart.row(0).text(R.id.pos_unique_code_tv) == "唯一码：" }
        assertEquals("", cart.row(0).text(R.id.pos_unique_code))
        cart.add("999")
        waitFor { toast() == "未查询到商品" }

        // a promoted line's name shows its promotions; its row, reused for a plain line, no longer does
        posCartList[2].promotionFlag = true
        val lines = cart.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        val reused = lines.findViewHolderForAdapterPosition(2)!!
        // Binding position 2 with its promotion flag set puts a click listener on the name.
        // Binding the same holder to position 1 must remove it, or a reused view would keep the
        // old listener.
        lines.adapter!!.bindViewHolder(reused, 2)
        assertTrue(reused.itemView.findViewById<View>(R.id.gift_pro_name).hasOnClickListeners())
        lines.adapter!!.bindViewHolder(reused, 1)
        assertFalse(reused.itemView.findViewById<View>(R.id.gift_pro_name).hasOnClickListeners())
    }

    @Test
    fun aLinesFieldsComputeEachOtherAndTheTotalFollows() {
        val cart = cart()
        cart.add("100101")
        waitFor { cart.row(0) != null }
        // One add doubles the 200.00 subtotal, one subtract brings the quantity back to 1, and the
        // quantity dialog then sets 3, for 600.00.
        cart.row(0)!!.findViewById<View>(R.id.tv_add_click).performClick()
        waitFor { cart.row(0).text(R.id.subtotal) == "400.00" }
        cart.row(0)!!.findViewById<View>(R.id.tv_sub_click).performClick()
        waitFor { cart.row(0).text(R.id.tv_num) == "1" }
        cart.row(0)!!.findViewById<View>(R.id.tv_num).performClick()
        dialog().findViewById<EditText>(R.id.input_value)!!.setText("3")
        dialog().findViewById<View>(R.id.input_confirm)!!.performClick()
        waitFor { cart.row(0).text(R.id.subtotal) == "600.00" }
        val row = cart.row(0)!!
        // Rate, price and subtotal recompute each other as they are typed. Rate 90 on 200.00 gives
        // 180.00, and 3 × 180 = 540.00. Price 150 gives 150/200 = 75.00 and 450.00. Subtotal 300
        // gives 100.00 each and rate 50.00. The total follows each time.
        row.findViewById<EditText>(R.id.price_rate).setText("90")
        assertEquals(listOf("180.00", "540.00", "￥540.00"), listOf(row.text(R.id.current_price), row.text(R.id.subtotal), cart.text(R.id.pos_total_amount)))
        row.findViewById<EditText>(R.id.current_price).setText("150")
        assertEquals(listOf("75.00", "450.00"), listOf(row.text(R.id.price_rate), row.text(R.id.subtotal)))
        row.findViewById<EditText>(R.id.subtotal).setText("300")
        assertEquals(listOf("50.00", "100.00", "￥300.00"), listOf(row.text(R.id.price_rate), row.text(R.id.current_price), cart.text(R.id.pos_total_amount)))
        cart.add("300101")
        // Product 300101 comes in at 0.00 with its rate field disabled, so the total stays at
        // 300.00.
        waitFor { posCartList.size == 2 && cart.row(0).text(R.id.current_price) == "0.00" }
        assertEquals("0.00", cart.row(0).text(R.id.subtotal))
        assertFalse(cart.row(0)!!.findViewById<View>(R.id.price_rate).isEnabled)
        assertEquals("￥300.00", cart.text(R.id.pos_total_amount))
    }

    @Test
    fun aMembersSaleIsSavedCollectedByCodeAndTheCartEmptied() {
        val cart = cart()
        cart.add("100101")
        waitFor { cart.row(0) != null }
        cart.row(0)!!.findViewById<View>(R.id.tv_add_click).performClick()
        // A name search fills member_recycler with two matches; tapping the first makes it the
        // sale's member.
        cart.findViewById<VelveVoEditText>(R.id.member_search).editText.setText("王")
        cart.click(R.id.member_search_click)
        val members = cart.findViewById<RecyclerView>(R.id.member_recycler)
        waitFor { members.childCount == 2 }
        members.getChildAt(0).performClick()
        waitFor { cart.text(R.id.pos_member) == "会员：王芳(M0001)" }
        cart.click(R.id.pos_coupon)
        shown(R.id.coupon_recycler)
        // Two units at 200.00 make 400.00; with one coupon chosen, the collection dialog asks for
        // 380.00.
        dialog().list(R.id.coupon_recycler, 2).getChildAt(0).performClick()
        dialog().findViewById<View>(R.id.coupon_confirm)!!.performClick()
        assertEquals("优惠券(1)", cart.text(R.id.pos_coupon))
        cart.click(R.id.pos_settle)
        shown(R.id.collect_scan)
        val collect = dialog()
        assertEquals("应收：￥380.00", collect.findViewById<TextView>(R.id.collect_amount)!!.text.toString())
        collect.findViewById<View>(R.id.collect_scan)!!.performClick()
        waitFor { collect.findViewById<TextView>(R.id.scan_qr)!!.text.isNotEmpty() }
        // One three-second poll passes while the order is unpaid, and the dialog stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor { true }
        assertTrue(collect.isShowing)
        // The payer endpoint marks PAY1 paid; each retry idles another three seconds so a poll can
        // see it and close the dialog.
        URL(server.url + "/stub/payer/pay?id=PAY1").readText()
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); !collect.isShowing }
        assertEquals("微信收款380.00元", toast())
        val order = server.data("pos").getJSONArray("orders").let { it.getJSONObject(it.length() - 1) }
        val line = order.getJSONArray("details").getJSONObject(0)
        // The saved order has status 1, the member's code, 380.00 paid and one line of 2 for
        // 400.00; the chosen coupon is marked used.
        assertEquals(listOf("1", "M0001", "380.00", "2", "400.00"),
            listOf(order.getString("status"), order.getString("memberCode"), order.getString("payAmount"), line.getString("qty"), line.getString("amount")))
        assertTrue(server.data("pos").getJSONArray("coupons").getJSONObject(0).getBoolean("used"))
        // After the sale, the cart, the total and the member are all reset.
        waitFor { posCartList.isEmpty() && cart.text(R.id.pos_total_amount) == "￥0.00" }
        assertEquals("会员：散客", cart.text(R.id.pos_member))
    }

    @Test
    fun aStoreCardPaysWhenItsBalanceIsEnough() {
        val cart = cart()
        cart.click(R.id.pos_settle)
        // Settling an empty cart only shows a toast.
        assertEquals("请先添加商品", toast())
        cart.add("100101")
        waitFor { posCartList.size == 1 }
        cart.click(R.id.pos_settle)
        shown(R.id.collect_card)
        val collect = dialog()
        collect.findViewById<View>(R.id.collect_card)!!.performClick()
        val phone = collect.findViewById<VelveVoEditText>(R.id.card_phone)!!.editText
        // A card with too little balance opens a separate message dialog, which is dismissed
        // before the next query.
        phone.setText("13800000002")
        collect.findViewById<View>(R.id.card_query)!!.performClick()
        waitFor { dialog() != collect }
        assertEquals("储值卡余额不足", dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog().dismiss()
        // A shorter number matches two cards. Picking the first pays 200.00 and leaves 300.00 on
        // it, and the saved order has no member code and category S12.
        phone.setText("1380000000")
        collect.findViewById<View>(R.id.card_query)!!.performClick()
        shown(R.id.dialog_recycler)
        dialog().list(size = 2).getChildAt(0).performClick()
        waitFor { !collect.isShowing }
        assertEquals("储值卡收款200.00元", toast())
        assertEquals("300.00", server.data("pos").getJSONArray("members").getJSONObject(0).getString("storeCardAmount"))
        assertTrue(posCartList.isEmpty())
        val order = server.data("pos").getJSONArray("orders").let { it.getJSONObject(it.length() - 1) }
        assertEquals(listOf("", "S12"), listOf(order.getString("memberCode"), order.getString("category")))
    }

    @Test
    fun editModeDeletesTheSelectedLines() {
        val cart = cart()
        cart.add("100101")
        waitFor { posCartList.size == 1 }
        cart.add("200101")
        waitFor { posCartList.size == 2 && cart.row(1) != null }
        cart.click(R.id.pos_edit)
        // Deleting in edit mode with nothing selected only shows a toast; each row then shows its
        // selection box.
        cart.click(R.id.pos_delete)
        assertEquals("请选择要删除的商品", toast())
        waitFor { cart.row(1)?.findViewById<View>(R.id.item_is_selected)?.visibility == View.VISIBLE }
        // Row 1 holds 100101 because 200101 went on top, so deleting it leaves 200101 and a total
        // of 99.90.
        cart.row(1)!!.findViewById<VelveVoImageState>(R.id.item_is_selected).performClick()
        cart.click(R.id.pos_delete)
        waitFor { posCartList.size == 1 }
        assertEquals("200101", posCartList[0].productCode)
        assertEquals("￥99.90", cart.text(R.id.pos_total_amount))
    }

    @Test
    fun aGiftIsLinkedToTheProductsItGoesWith() {
        val cart = cart()
        for (code in listOf("100101", "200101", "300101")) {
            cart.add(code)
            // Each add is awaited at the top of the list before the next starts, so afterwards
            // index 2 holds 100101, the first one added.
            waitFor { posCartList.firstOrNull()?.productCode == code }
        }
        // manageType 5 with a unique code makes that line's link row show both its barcode and its
        // unique code.
        posCartList[2].manageType = 5
        posCartList[2].uniqueCode = "U001"
        cart.click(R.id.pos_gift_connect)
        val links = launch<PosGiftConnectProductList>(nextStarted(cart))
        val rows = links.findViewById<RecyclerView>(R.id.gift_connect_recycler)
        waitFor { rows.childCount == 3 }
        // a code-managed line shows its barcode and its unique code, each under its label
        assertEquals(listOf(posCartList[2].barCode, "U001"), listOf(R.id.product_barcode, R.id.product_unicode).map { rows.getChildAt(2).text(it) })
        posCartList[2].manageType = 0
        links.click(R.id.gift_connect_confirm)
        assertEquals("请选择赠品", toast())
        rows.getChildAt(0).performClick()
        // a row reused for another line shows that line's choice
        val reused = rows.getChildViewHolder(rows.getChildAt(0))
        // Bound to position 1, row 0's holder must show that line's own unchecked state; it is
        // then bound back to 0.
        rows.adapter!!.bindViewHolder(reused, 1)
        assertFalse(reused.itemView.findViewById<VelveVoImageState>(R.id.switch_view).isCheck)
        rows.adapter!!.bindViewHolder(reused, 0)
        rows.getChildAt(2).performClick()
        links.click(R.id.gift_connect_confirm)
        // After confirming, the top cart line lists its linked product code followed by three
        // spaces.
        waitFor { cart.row(0).text(R.id.gift_connect_product) == "100101   " }
        cart.row(0)!!.findViewById<View>(R.id.pro_cl).performClick()
        shown(R.id.gift_recycler)
        // Tapping the top line's product area opens the gift dialog with 3 rows.
        val gifts = dialog().list(R.id.gift_recycler, 3)
        // a selectable row's view reused for the gift itself selects nothing when tapped
        val again = gifts.findViewHolderForAdapterPosition(1)!!
        gifts.adapter!!.bindViewHolder(again, 0)
        again.itemView.performClick()
        assertFalse(posCartList[1].isSelected)
        gifts.adapter!!.bindViewHolder(again, 1)
        // Select all, then confirm, links both other lines, so the top line now lists 200101
        // before 100101.
        dialog().findViewById<View>(R.id.pos_select_all)!!.performClick()
        dialog().findViewById<View>(R.id.gift_confirm)!!.performClick()
        waitFor { cart.row(0).text(R.id.gift_connect_product) == "200101   100101   " }
    }
}
