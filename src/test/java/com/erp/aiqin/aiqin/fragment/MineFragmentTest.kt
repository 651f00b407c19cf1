/*
 * Robolectric tests of the Mine tab. They cover the header figures and their pull-to-refresh, the
 * menu grids built from the user's menu list on the server, what each cell and header entry opens,
 * the deposit number prompt, switching stores and the storage badge. Most tests start from
 * `mine()`, read views through `text` and `cell`, and change server data between steps to see the
 * tab reload. `cells` reads a grid's children in display order, and `labels` maps them to their
 * captions.
 */
package com.erp.aiqin.aiqin.fragment

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.MainActivity
import com.erp.aiqin.aiqin.activity.StoreActivity
import com.erp.aiqin.aiqin.activity.mine.CouponsActivity
import com.erp.aiqin.aiqin.base.PlainActivity
import com.erp.aiqin.aiqin.view.AiQinGridLayout
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.putSharedPreBoolean
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.center
import org.robolectric.shadows.ShadowDialog

class MineFragmentTest : AppTest() {

    /**
     * Children of the grid layout in display order, one view per menu cell.
     */
    private fun MainActivity.cells(grid: Int): List<View> =
        findViewById<AiQinGridLayout>(grid).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }

    private fun View.label() = findViewById<TextView>(R.id.layout_mine_tv).text.toString()

    private fun MainActivity.labels(grid: Int) = cells(grid).map { it.label() }

    @Test
    fun theHeaderShowsTheServersFiguresAndRefreshes() {
        val main = mine()
        assertEquals("北京朝阳店", main.text(R.id.store_name))
        // Balances are shown with two decimals.
        assertEquals("12345.60", main.text(R.id.ava_balance))
        assertEquals("800.50", main.text(R.id.supply_balance))
        // the store's unused coupons, in one coupon block
        assertEquals("2张", main.text(R.id.tv_coupon_num))
        assertEquals("15.00", main.text(R.id.tv_coupon))
        // The older coupon-and-points block is shown and the newer one hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.coupon_point_amount_cl, R.id.coupon_point_amount_new_cl).map { main.findViewById<View>(it).visibility })
        assertEquals("2300", main.text(R.id.tv_point_num))
        // The server figure changes after the first load. The header keeps the old value until the
        // refresh below.
        server.center("20000001").put("availableBalance", "99.5")
        // a coupon claimed in the coupon centre counts from the next refresh
        main.click(R.id.rl_coupons)
        val coupons = launch<CouponsActivity>(nextStarted(main))
        // A lambda, because the coupon fragment, tagged "10", and its rows appear later, so each
        // call looks them up again.
        val first = { coupons.supportFragmentManager.findFragmentByTag("10")?.view?.findViewById<VelveVoRecyclerView>(R.id.recycler)?.recyclerView?.findViewHolderForAdapterPosition(0) }
        waitFor { first() != null }
        first()!!.itemView.findViewById<View>(R.id.coupon_use).performClick()
        // The claim is recorded once the server's held list reaches 6 entries.
        waitFor { server.data("coupons").getJSONArray("held").length() == 6 }
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // `mListener` is SwipeRefreshLayout's private listener field. Calling its `onRefresh` runs
        // the tab's reload as a swipe would, with no touch gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // "99.5" on the server is shown as "99.50".
        waitFor { main.text(R.id.ava_balance) == "99.50" }
        // Count 2→3 and sum 15.00→25.00, so the claimed coupon is worth 10.00.
        assertEquals(listOf("3张", "25.00"), listOf(main.text(R.id.tv_coupon_num), main.text(R.id.tv_coupon)))
    }

    @Test
    fun theGridShowsTheMenuCellsInTheCodesOrder() {
        val all = mine()
        // A user with every menu gets 20 main cells, 5 bottom cells and the 6 POS cells.
        assertEquals(20, all.cells(R.id.gridview).size)
        assertEquals(5, all.cells(R.id.gridview_bottom).size)
        assertEquals(listOf("POS收款", "销售退货", "按单寄存", "寄存发货", "寄存退款", "订单管理"), all.labels(R.id.gridview_pos))
        // Replacing this user's menu ids changes the grids only for a Mine tab built afterwards,
        // hence the second `mine()`.
        server.data("mine").getJSONObject("menus").put("zhang", JSONArray(listOf(17, 5, 1, 3, 26)))
        val some = mine()
        assertEquals(listOf("配送订单", "直送订单", "未入库订单", "京东快递"), some.labels(R.id.gridview))
        assertEquals(listOf("销售退货"), some.labels(R.id.gridview_pos))
        // Five ids give four main cells and one POS cell, and the empty bottom grid's block is
        // hidden.
        assertEquals(View.GONE, some.findViewById<View>(R.id.gridview_bottom_cl).visibility)
    }

    @Test
    fun eachCellAndHeaderEntryOpensItsScreen() {
        val main = mine()
        // Clicks every cell and maps its label to the simple class name of the screen it started,
        // or null when it started none.
        val opened = (main.cells(R.id.gridview) + main.cells(R.id.gridview_bottom) + main.cells(R.id.gridview_pos)).map { cell ->
            cell.performClick()
            waitFor { true }
            val intent = shadowOf(main).nextStartedActivity
            // Each screen starts without a crash; a plain one shows the cell's label as its title.
            intent?.let { val screen = launch<android.app.Activity>(it); if (screen is PlainActivity) assertEquals(cell.label().replace("\n", ""), screen.text(R.id.toolbar_title)) }
            // `substringAfterLast('.')` leaves only the class name whether or not `shortClassName`
            // starts with a dot.
            cell.label() to intent?.component?.shortClassName?.substringAfterLast('.')
        }.toMap()
        assertEquals("StorageOrderListActivity", opened["未入库订单"])
        assertEquals("JdTraceListActivity", opened["京东快递"])
        assertEquals("MinAppChangeActivity", opened["商城开通"])
        assertEquals("PosCartActivity", opened["POS收款"])
        assertEquals("PosOrderReturnListActivity", opened["销售退货"])
        assertEquals("PosAllOrderListActivity", opened["订单管理"])
        assertEquals("DataActivity", opened["报表"])
        // Null entries are cells that start no screen. The "开发中！！！" toast is checked below.
        assertNull(opened["爱亲直播"])
        assertNull(opened["对外收款"])
        assertEquals("开发中！！！", toast())
        assertNull(opened["培训系统"])

        main.cell("培训系统").performClick()
        // This cell refuses the user with a toast and starts nothing.
        assertEquals("您没有TC培训系统的使用权限!", toast())
        // With this flag off, 商城开通 shows a dialog instead of opening MinAppChangeActivity as it
        // did above.
        putSharedPreBoolean("isVelvevoBEId", false)
        main.cell("商城开通").performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        main.click(R.id.rl_setting)
        assertEquals("SettingActivity", shadowOf(main).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
        main.click(R.id.rl_coupons)
        assertEquals("CouponsActivity", shadowOf(main).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
    }

    @Test
    fun theDepositCellsAskForTheNumberFirst() {
        val main = mine()
        main.cell("按单寄存").performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.store_up_confirm).performClick()
        // Confirming with an empty input only shows a toast and starts nothing.
        assertEquals("请录入销售单号", toast())
        dialog.findViewById<VelveVoEditText>(R.id.store_up_input).editText.setText("XS001")
        dialog.findViewById<View>(R.id.store_up_confirm).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("PosDepositOrderList", intent.component!!.shortClassName.substringAfterLast('.'))
        // The typed sales number goes to the deposit list as the "code" extra.
        assertEquals("XS001", intent.getStringExtra("code"))
        main.cell("寄存发货").performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.store_up_confirm).performClick()
        // 寄存发货 asks for a member number instead of a sales number.
        assertEquals("请录入会员编号", toast())
    }

    /**
     * Clicks the store row at `position`. It throws if that row is not bound.
     */
    private fun StoreActivity.choose(position: Int) =
        findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun theStoreNameSwitchesTheStoreAndTheTabReloads() {
        // This login leads to the store chooser, which lists 11 stores.
        val stores = launch<StoreActivity>(logIn("li"))
        waitFor { stores.list.size == 11 }
        stores.choose(1)
        val main = launch<MainActivity>(nextStarted(stores))
        waitFor { main.text(R.id.store_name) == "北京朝阳店" }
        main.click(R.id.store_name)
        val list = launch<StoreActivity>(nextStarted(main))
        waitFor { list.list.size == 11 }
        list.choose(2)
        // Picking a store from a chooser opened by the Mine tab updates the same MainActivity,
        // with no new one started.
        waitFor { main.text(R.id.store_name) == "北京海淀店" }
        assertEquals("500.00", main.text(R.id.ava_balance))
        // a store with no seeded centre answers zeros
        main.click(R.id.store_name)
        val again = launch<StoreActivity>(nextStarted(main))
        waitFor { again.list.size == 11 }
        again.choose(3)
        waitFor { main.text(R.id.store_name) == "上海浦东店" }
        // A store without seeded figures shows zeros in each header format.
        assertEquals(listOf("0.00", "0张", "0"), listOf(R.id.ava_balance, R.id.tv_coupon_num, R.id.tv_point_num).map { main.text(it) })
    }

    @Test
    fun theStorageBadgeShowsTheServersCount() {
        val main = mine()
        val badge = main.cell("未入库订单").findViewById<TextView>(R.id.tv_order_num)
        waitFor { badge.text == "3" }
        assertEquals(View.VISIBLE, badge.visibility)
        val orders = server.data("storage").getJSONArray("orders")
        // With 120 added to the 3 seeded orders there are 123, so the badge caps at "99+".
        for (i in 1..120) orders.put(JSONObject().put("id", "X$i").put("storeId", "20000001"))
        // This broadcast makes the tab reload the storage count.
        notifyReceivers("refresh_storage_order_list")
        waitFor { badge.text == "99+" }
        server.data("storage").put("orders", JSONArray())
        notifyReceivers("refresh_storage_order_list")
        // An empty order list hides the badge.
        waitFor { badge.visibility == View.GONE }
    }
}
