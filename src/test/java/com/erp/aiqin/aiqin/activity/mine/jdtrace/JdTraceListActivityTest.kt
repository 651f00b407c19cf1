/*
 * Checks the shipment trace list. It checks the first page of 10 rows with code, status, amount
 * and status icon, and the copy buttons that put a code on the clipboard. It also checks paging to
 * 12 and a refresh back to 10. Finally it checks the booking button, which opens the order detail
 * screen or, for a second account's store, shows the server's refusal.
 */
package com.erp.aiqin.aiqin.activity.mine.jdtrace

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class JdTraceListActivityTest : AppTest() {

    /**
     * Only laid-out rows have a holder, so callers scroll first for positions off screen.
     */
    private fun VelveVoRecyclerView.row(position: Int): View = recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Robolectric's shadow drawable records the resource id it was created from, so the icon can
     * be compared with a mipmap id.
     */
    private fun View.icon() = shadowOf(findViewById<ImageView>(R.id.trace_status_iv).drawable).createdFromResId

    @Test
    fun shipmentsPageRefreshCopyAndBooking() {
        logIn("zhang")
        val jd = launch(JdTraceListActivity::class.java)
        val recycler = jd.findViewById<VelveVoRecyclerView>(R.id.recycler)
        // The adapter's last item is the footer, so the row count is one less.
        val rows = { recycler.recyclerView.adapter!!.itemCount - 1 }
        waitFor { rows() == 10 }
        val first = recycler.row(0)
        assertEquals("JDO0001", first.text(R.id.trace_code))
        assertEquals("已发货", first.text(R.id.trace_status))
        assertEquals("¥8.00", first.text(R.id.trace_amount))
        assertEquals(R.mipmap.jd_trace_send, first.icon())
        assertEquals(R.mipmap.jd_trace_get, recycler.row(1).icon())

        val clipboard = jd.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        first.findViewById<View>(R.id.jd_trace_code_copy).performClick()
        assertEquals("JDO0001", clipboard.primaryClip!!.getItemAt(0).text)
        first.findViewById<View>(R.id.jd_trace_delivery_code_copy).performClick()
        assertEquals("JDVA00005000", clipboard.primaryClip!!.getItemAt(0).text)

        recycler.recyclerView.scrollToPosition(4)
        waitFor { recycler.recyclerView.findViewHolderForAdapterPosition(4) != null }
        assertEquals(R.mipmap.jd_trace_cancle, recycler.row(4).icon())
        assertEquals(View.GONE, recycler.row(4).findViewById<View>(R.id.trace_amount_cl).visibility)
        // Bringing the footer at position 10 into view loads the next page.
        recycler.recyclerView.scrollToPosition(10)
        waitFor { rows() == 12 }
        // back at the top, so that the footer does not ask for page 2 again after the refresh
        recycler.recyclerView.scrollToPosition(0)
        waitFor { recycler.recyclerView.findViewHolderForAdapterPosition(0) != null }
        // The refresh listener is read from SwipeRefreshLayout's private mListener on the recycler
        // view itself, so VelveVoRecyclerView must be that layout, or the get call throws.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(recycler) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh reloads from the first page, so the count drops back to 10.
        waitFor { rows() == 10 }

        jd.click(R.id.pre_order)
        assertEquals(JdOrderDetailActivity::class.java.name, nextStarted(jd).component!!.className)

        // wang's store has too little on its JD account: the server's reason shows
        logIn("wang")
        val refused = launch(JdTraceListActivity::class.java)
        refused.click(R.id.pre_order)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message) != null }
        assertEquals("京东快递账户余额不足，请先充值", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // peekNextStartedActivity checks that no screen was started, without taking one from the
        // queue.
        assertEquals(null, shadowOf(refused).peekNextStartedActivity())
    }
}
