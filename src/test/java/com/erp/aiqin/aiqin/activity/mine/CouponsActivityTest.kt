/*
 * Exercises the coupon screen reached from Mine. Each of its four tabs hosts a CouponsFragment
 * tagged by a status code: the get tab is 10, unused 0, used 1 and expired 2, as the tab clicks
 * and tags pair up in the tests. The helpers find a tab's recycler by that tag, count its coupons
 * without the footer row, and scroll a position into view before returning its item view. Tests
 * change the server's coupon data between steps to watch paging, refresh, one-time product
 * fetching, claiming and each tab's row styling respond.
 */
package com.erp.aiqin.aiqin.activity.mine

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CouponsActivityTest : AppTest() {

    /** Log-in → Mine → 优惠券. */
    private fun coupons(): CouponsActivity {
        val main = mine()
        main.click(R.id.rl_coupons)
        return launch(nextStarted(main))
    }

    /**
     * The fragment manager's tag is the status code, so the tag alone reaches the right tab's
     * recycler; the cast fails if that tag holds another fragment.
     */
    private fun CouponsActivity.list(status: String) =
        (supportFragmentManager.findFragmentByTag(status) as CouponsFragment).requireView().findViewById<VelveVoRecyclerView>(R.id.recycler)

    /** The coupons the tab of [status] lists (the rows less the footer). */
    private fun CouponsActivity.count(status: String): Int {
        // -1 means the tab's fragment is not yet created or has no view, so a waitFor condition
        // keeps polling instead of throwing.
        if (supportFragmentManager.findFragmentByTag(status)?.view == null) return -1
        // An empty adapter has no footer; otherwise one item is the footer, so 11 items count as
        // 10 coupons.
        return list(status).recyclerView.adapter!!.itemCount.let { if (it == 0) 0 else it - 1 }
    }

    private fun CouponsActivity.row(status: String, position: Int): View {
        val recycler = list(status).recyclerView
        recycler.scrollToPosition(position)
        waitFor { recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Finds the server's coupon record by id so that a test can read or change its count and
     * products in place. first() throws if no record has that id.
     */
    private fun coupon(id: String) = server.data("coupons").getJSONArray("coupons").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.first { it.getString("id") == id }

    @Test
    fun eachTabListsItsCouponsPagesAndRefreshes() {
        val held = server.data("coupons").getJSONArray("held")
        // Eleven more held C1002 coupons in status 1 push the used tab past one page. It first
        // shows 10, and binding the footer at position 10 loads the rest, 12 in all.
        for (i in 1..11) held.put(JSONObject().put("id", "U$i").put("couponId", "C1002").put("storeId", "20000001").put("status", "1"))
        val act = coupons()
        waitFor { act.count("10") == 2 }
        assertEquals(listOf("满100减10元", "无门槛5元券"), (0..1).map { act.row("10", it).text(R.id.coupon_usenote) })
        act.click(R.id.coupon_tab_expired)
        waitFor { act.count("2") == 1 }
        act.click(R.id.coupon_tab_used)
        waitFor { act.count("1") == 10 }
        // Scrolling to position 10 binds the footer row, which asks for the next page.
        act.row("1", 10)
        waitFor { act.count("1") == 12 }
        act.click(R.id.coupon_tab_unused)
        waitFor { act.count("0") == 2 }
        // Moving the second held record to status 1 leaves one coupon fewer on the unused tab once
        // it reloads.
        held.getJSONObject(1).put("status", "1")
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // and called directly. This runs the same reload a pull gesture would, without simulating
        // the drag.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(act.list("0")) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { act.count("0") == 1 }
        assertEquals("满100减10元", act.row("0", 0).text(R.id.coupon_usenote))
    }

    @Test
    fun expandingACouponShowsItsDetailsAndFetchesItsProductsOnce() {
        val act = coupons()
        waitFor { act.count("10") == 2 }
        // Details start collapsed; each tap on the description toggles the info block.
        assertEquals(false, act.row("10", 0).shown(R.id.coupon_info_cl))
        act.row("10", 0).findViewById<View>(R.id.coupon_description).performClick()
        waitFor { act.row("10", 0).shown(R.id.coupon_info_cl) }
        val open = act.row("10", 0)
        assertEquals("使用要求：单笔订单满100元可用", open.text(R.id.coupon_info_usenote))
        assertEquals("摘要：新年补货券", open.text(R.id.coupon_info_description))
        // This coupon shows no store line, and its product list has 3 items, fetched on the first
        // expand.
        assertEquals(false, open.shown(R.id.coupon_info_so))
        assertEquals(3, open.findViewById<RecyclerView>(R.id.pro_recycler).adapter!!.itemCount)
        // Emptying C1001's products on the server before expanding again shows that the second
        // expand does not refetch: the list still has 3 items.
        coupon("C1001").put("products", JSONArray())
        open.findViewById<View>(R.id.coupon_description).performClick()
        waitFor { !act.row("10", 0).shown(R.id.coupon_info_cl) }
        act.row("10", 0).findViewById<View>(R.id.coupon_description).performClick()
        waitFor { act.row("10", 0).shown(R.id.coupon_product_cl) }
        assertEquals(3, act.row("10", 0).findViewById<RecyclerView>(R.id.pro_recycler).adapter!!.itemCount)

        act.click(R.id.coupon_tab_unused)
        waitFor { act.count("0") == 2 }
        act.row("0", 1).findViewById<View>(R.id.coupon_description).performClick()
        waitFor { act.row("0", 1).shown(R.id.coupon_info_cl) }
        assertEquals("加盟商：北京朝阳店", act.row("0", 1).text(R.id.coupon_info_so))
        // An unused coupon shows its store line but no product section.
        assertEquals(false, act.row("0", 1).shown(R.id.coupon_product_cl))

        // products that come after the list was left are dropped, not failed on
        ShadowToast.reset()
        act.row("0", 0).findViewById<View>(R.id.coupon_description).performClick()
        act.supportFragmentManager.run { beginTransaction().remove(findFragmentByTag("0")!!).commitNow() }
        // The sleep lets the request finish in the background, and idling the main looper then
        // delivers its result after the fragment has been removed.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(toast())
    }

    @Test
    fun claimingLowersTheCountAndTheUnusedTabHoldsItAGoneOneShowsTheMessage() {
        val act = coupons()
        // The unused tab is opened first so its fragment exists with 2 coupons, which lets the
        // claim's effect on it be counted.
        act.click(R.id.coupon_tab_unused)
        waitFor { act.count("0") == 2 }
        act.click(R.id.coupon_tab_get)
        waitFor { act.count("10") == 2 }
        act.row("10", 0).findViewById<View>(R.id.coupon_use).performClick()
        // Claiming C1001 adds one coupon to the unused tab (2 to 3) and lowers the server's
        // remaining count to 4, which the row then shows.
        waitFor { act.count("0") == 3 }
        assertEquals(4, coupon("C1001").getInt("count"))
        waitFor { act.row("10", 0).text(R.id.coupon_count) == "剩4张" }

        // With C1002's count at 0, the claim is refused and the server's message appears in an
        // AlertDialog.
        coupon("C1002").put("count", 0)
        act.row("10", 1).findViewById<View>(R.id.coupon_use).performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals("优惠券已领完", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        act.click(R.id.coupon_tab_unused)
        // The unused tab still holds 3, since the refused claim added nothing there.
        assertEquals(3, act.count("0"))
    }

    @Test
    fun eachTabStylesItsRowsAndOpensTheProductList() {
        val act = coupons()
        waitFor { act.count("10") == 2 }
        val other = act.row("10", 0)
        assertEquals("立即领取", other.text(R.id.coupon_use))
        assertEquals("10.00", other.text(R.id.coupon_price))
        assertEquals("满100元使用", other.text(R.id.coupon_use_range))
        assertEquals("2026-01-01至2026-06-30", other.text(R.id.coupon_time))
        // Row 0 and row 1 expect different ARGB price colors, so the color shows which kind of row
        // each was bound as.
        assertEquals(0xFF1EB9FF.toInt(), other.findViewById<TextView>(R.id.coupon_price).currentTextColor)
        val common = act.row("10", 1)
        assertEquals("无门槛", common.text(R.id.coupon_use_range))
        assertEquals(0xFFFD8201.toInt(), common.findViewById<TextView>(R.id.coupon_price).currentTextColor)
        // The product list screen gets the coupon id and a coupon_type of "0" as extras.
        common.findViewById<View>(R.id.product_more_cl).performClick()
        shadowOf(act).nextStartedActivity.let {
            assertEquals("CouponProListActivity", it.component!!.shortClassName.substringAfterLast('.'))
            assertEquals(listOf("C1002", "0"), listOf(it.getStringExtra("id"), it.getStringExtra("coupon_type")))
        }

        act.click(R.id.coupon_tab_unused)
        waitFor { act.count("0") == 2 }
        val unused = act.row("0", 0)
        assertEquals("去使用", unused.text(R.id.coupon_use))
        assertEquals("2026-01-01至2026-12-31", unused.text(R.id.coupon_time))
        // On the unused tab, the use button passes the held record's id, H1, not the coupon id.
        unused.findViewById<View>(R.id.coupon_use).performClick()
        assertEquals("H1", shadowOf(act).nextStartedActivity.getStringExtra("id"))

        act.click(R.id.coupon_tab_expired)
        waitFor { act.count("2") == 1 }
        val expired = act.row("2", 0)
        // Expired rows hide their description area and show the use tag.
        assertEquals(listOf(false, true), listOf(expired.shown(R.id.coupon_description_cl), expired.shown(R.id.coupon_use_tag)))
        assertEquals(0xFFB3B3B3.toInt(), expired.findViewById<TextView>(R.id.coupon_price).currentTextColor)
    }
}
