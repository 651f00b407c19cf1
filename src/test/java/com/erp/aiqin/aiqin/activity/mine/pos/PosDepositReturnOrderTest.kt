/*
 * Robolectric tests that drive the Mine tab's POS screens from start to finish: depositing by
 * sales order, shipping and refunding deposits, returning order lines, and narrowing the store's
 * order list by category. Each test opens a screen from a Mine cell and works its views. It then
 * checks both what the screen shows and the records in the test server's "pos" data. storeUp runs
 * the code-entry dialog that the deposit cells open before their list, and deposit reads a saved
 * deposit record back by its id.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.VelveVoImageState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Every test in the class runs at a 400dp by 1600dp screen size.
 */
@Config(qualifiers = "w400dp-h1600dp")
class PosDepositReturnOrderTest : AppTest() {

    /** Opens the Mine tab's deposit [cell] for [code] (a slip number unless [member]). */
    private fun <T : Activity> storeUp(cell: String, code: String, member: Boolean = true): T {
        val main = mine()
        main.cell(cell).performClick()
        // The cell click opens a dialog, and the most recently shown one is taken, so nothing else
        // may open a dialog between the click and this read.
        val dialog = ShadowDialog.getLatestDialog()
        // The slip option is clicked only when member is false, before the code is typed into the
        // input.
        if (!member) dialog.findViewById<View>(R.id.store_up_slip).performClick()
        dialog.findViewById<VelveVoEditText>(R.id.store_up_input).editText.setText(code)
        dialog.findViewById<View>(R.id.store_up_confirm).performClick()
        // The confirm click is expected to start an activity from main, and launch builds it as
        // the caller's T.
        return launch(nextStarted(main))
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Walks the deposits array by index and returns the first object whose id matches; first
     * throws NoSuchElementException when none does.
     */
    private fun deposit(id: String) = server.data("pos").getJSONArray("deposits").let { a -> (0 until a.length()).map { a.getJSONObject(it) }.first { it.getString("id") == id } }

    @Test
    fun aSalesOrdersLinesAreDepositedUpToTheirMaximum() {
        // Opens the by-order deposit screen with order XS20240001, leaving member at its default.
        val screen = storeUp<PosDepositOrderList>("按单寄存", "XS20240001")
        val lines = screen.findViewById<LinearLayout>(R.id.deposit_container)
        waitFor { lines.childCount == 2 }
        val first = lines.getChildAt(0)
        assertEquals("1", first.text(R.id.pos_max_pickup_qty))
        // Typing 5 where the maximum is 1 is clamped back to 1 in the field, and a toast explains
        // the limit.
        first.findViewById<EditText>(R.id.pos_pickpu_qty).setText("5")
        assertEquals("1", first.text(R.id.pos_pickpu_qty))
        assertEquals("“本次寄存数量”不能大于“最大可寄存数量”。", toast())
        // The total shows the clamped 1, not the typed 5.
        assertEquals("本次寄存：1", screen.text(R.id.deposit_total))
        screen.click(R.id.deposit_confirm)
        waitFor { toast() == "寄存成功，寄存单号：JC1003" }
        val saved = deposit("D3")
        // The saved deposit D3 carries the new slip code, the member, the order detail line and
        // the clamped quantity.
        assertEquals(listOf("JC1003", "M0001", "PO1-1", "1"), listOf("code", "memberCode", "detailId", "depositQty").map { saved.getString(it) })
        // After the save the list reloads, and the first line's limit drops from 1 to 0.
        waitFor { lines.childCount == 2 && lines.getChildAt(0).text(R.id.pos_max_pickup_qty) == "0" }
    }

    @Test
    fun depositsAreShippedByMemberAndRefundedBySlip() {
        val send = storeUp<PosDepositingList>("寄存发货", "M0001")
        val lines = send.findViewById<LinearLayout>(R.id.depositing_container)
        waitFor { lines.childCount == 2 }
        val qty = lines.getChildAt(0).findViewById<EditText>(R.id.pos_send_qty)
        // Shipping 3 against a limit of 2 is clamped to 2.
        qty.setText("3")
        assertEquals("2", qty.text.toString())
        assertEquals("\u201c\u672c\u6b21\u53d1\u8d27\u6570\u91cf\u201d\u4e0d\u80fd\u5927\u4e8e\u201c\u6700\u5927\u53ef\u53d1\u8d27\u6570\u91cf\u201d\u3002", toast())
        qty.setText("1")
        send.click(R.id.depositing_confirm)
        waitFor { toast() == "发货成功" }
        // Shipping one unit is recorded on D1 as pickUpQty 1.
        assertEquals("1", deposit("D1").getString("pickUpQty"))
        // After the reload, the limit of 2 minus the 1 shipped leaves 1.
        waitFor { lines.childCount == 2 && lines.getChildAt(0).text(R.id.pos_max_send_qty) == "1" }

        // The refund looks up slip JC1002, so member is false and the slip option is used.
        val refund = storeUp<PosDepositingList>("寄存退款", "JC1002", member = false)
        val slip = refund.findViewById<LinearLayout>(R.id.depositing_container)
        waitFor { slip.childCount == 1 }
        assertEquals("SN400101", slip.getChildAt(0).text(R.id.pos_unicode))
        // Confirming before any quantity is typed is refused with a prompt.
        refund.click(R.id.depositing_confirm)
        assertEquals("请录入本次退款数量", toast())
        slip.getChildAt(0).findViewById<EditText>(R.id.pos_send_qty).setText("1")
        refund.click(R.id.depositing_confirm)
        waitFor { toast() == "退款成功，退款金额￥299.00" }
        assertEquals("1", deposit("D2").getString("refundQty"))
        // Once its only unit is refunded, the slip has no lines left and the empty view shows.
        waitFor { refund.findViewById<View>(R.id.depositing_empty).visibility == View.VISIBLE }
    }

    @Test
    fun anOrdersChosenLinesAreReturnedForAReason() {
        val main = mine()
        main.cell("销售退货").performClick()
        val screen = launch<PosOrderReturnListActivity>(nextStarted(main))
        screen.findViewById<VelveVoEditText>(R.id.return_code).editText.setText("XS20240002")
        screen.click(R.id.return_search)
        val lines = screen.findViewById<RecyclerView>(R.id.return_lines)
        val reasons = screen.findViewById<RecyclerView>(R.id.return_reasons)
        // Order XS20240002 loads one line and four return reasons.
        waitFor { lines.childCount == 1 && reasons.childCount == 4 }
        screen.click(R.id.return_confirm)
        assertEquals("请选择退货商品", toast())
        lines.getChildAt(0).findViewById<View>(R.id.line_select).performClick()
        // Selecting the line fills the return amount.
        assertEquals("退货金额：￥199.80", screen.text(R.id.return_amount))
        screen.click(R.id.return_confirm)
        assertEquals("请选择退货原因", toast())
        reasons.getChildAt(0).findViewById<View>(R.id.reason_select).performClick()
        waitFor { true }
        reasons.getChildAt(1).findViewById<View>(R.id.reason_select).performClick()
        // Picking the second reason clears the first, so only one reason can be checked at a time.
        waitFor { !reasons.getChildAt(0).findViewById<VelveVoImageState>(R.id.reason_select).isCheck }
        screen.click(R.id.return_confirm)
        waitFor { toast() == "退货成功，退款金额￥199.80" }
        val orders = server.data("pos").getJSONArray("orders")
        // The returned quantity is written onto the first detail of the order at index 1.
        assertEquals("2", orders.getJSONObject(1).getJSONArray("details").getJSONObject(0).getString("returnQty"))
        val back = orders.getJSONObject(orders.length() - 1)
        // The return is saved as the last order. It points back through returnOf and takes the
        // second reason's text, with the amount made negative.
        assertEquals(listOf("XS20240002", "顾客不喜欢", "-199.80"), listOf(back.getString("returnOf"), back.getString("reason"), back.getString("payAmount")))
        // Once returned, the line's select box is hidden.
        waitFor { lines.childCount == 1 && lines.getChildAt(0).findViewById<View>(R.id.line_select).visibility == View.INVISIBLE }
        // the deposited units of a line are not returned
        screen.findViewById<VelveVoEditText>(R.id.return_code).editText.setText("XS20240001")
        screen.click(R.id.return_search)
        waitFor { lines.childCount == 2 }
        // Of the 3 units bought on this line, only 1 is offered for return.
        assertEquals("可退 1 / 购买 3", lines.getChildAt(0).text(R.id.line_qty))
    }

    @Test
    fun theStoresOrdersNarrowToTheChosenCategories() {
        val main = mine()
        main.cell("订单管理").performClick()
        val orders = launch<PosAllOrderListActivity>(nextStarted(main))
        // Unfiltered, the list holds 5 orders.
        waitFor { orders.list.size == 5 }
        orders.click(R.id.order_filter)
        // The filter is started for a result, and the request is kept so the result can be handed
        // back to orders afterwards.
        val request = nextStarted(orders)
        val filter = launch<PosOrderFilterSelectActivity>(request)
        val tree = filter.findViewById<ExpandableListView>(R.id.expandable_list)
        // Rows are counted by visible position, so indexes shift once a group expands.
        fun check(row: Int) = tree.getChildAt(row).findViewById<VelveVoImageState>(R.id.child_select)
        waitFor { tree.childCount == 3 }
        // While collapsed, row 1 is the second group; after group 0 expands with two children,
        // that same group sits at row 3.
        check(1).performClick()
        tree.expandGroup(0)
        waitFor { tree.childCount == 5 }
        // Checking group 0 checks both of its children, rows 1 and 2.
        check(0).performClick()
        waitFor { check(1).isCheck && check(2).isCheck }
        // Unchecking one child also unchecks its group, which leaves the other child and the
        // second group checked.
        check(1).performClick()
        waitFor { !check(0).isCheck && !check(1).isCheck && check(2).isCheck && check(3).isCheck }
        filter.click(R.id.filter_confirm)
        // The checked selections come back as one comma-joined categoryIds extra.
        assertEquals("S2,R", shadowOf(filter).resultIntent.getStringExtra("categoryIds"))
        // Gives the filter's result intent to the order list, as if the filter had finished.
        shadowOf(orders).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        waitFor { orders.list.size == 2 }
        // Only the two orders in the chosen categories remain.
        assertEquals(listOf("TH20240001" to "门店退货", "XS20240003" to "线上订单"), orders.list.map { it.code to it.categoryName })
    }
}
