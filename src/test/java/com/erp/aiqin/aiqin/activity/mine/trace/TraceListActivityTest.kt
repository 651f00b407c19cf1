/*
 * Tests the logistics screen, which is opened with an order id and two flags that pick the order
 * kind. An order with one package shows it in a fragment, one with several lists them in a
 * recycler, and a message-only order shows just its latest message. `trace` builds the launch
 * intent the way order screens do. `packages` and `row` wait for the recycler to bind, and
 * `detail` waits for the fragment's view before its header and entries are read.
 */
package com.erp.aiqin.aiqin.activity.mine.trace

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.bumptech.glide.request.Request
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog

class TraceListActivityTest : AppTest() {

    /** The logistics screen as an order screen opens it. */
    private fun trace(id: String, minApp: Boolean = false, supply: Boolean = false): TraceListActivity =
        launch(Intent(RuntimeEnvironment.getApplication(), TraceListActivity::class.java).putExtra("id", id)
            .putExtra("BUNDLE_ODA_IS_FROM_MIN_APP_ORDER", minApp).putExtra("BUNDLE_ODA_IS_FROM_ORDER_TYPE", supply))

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun VelveVoRecyclerView.row(position: Int): View {
        // Rows bind asynchronously, and `waitFor` yields nothing, so the holder is fetched again
        // after the wait.
        waitFor { recyclerView.findViewHolderForAdapterPosition(position) != null }
        return recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The package shown in the fragment: its header and its trace entries. */
    private fun TraceListActivity.detail(): View {
        // The fragment is added after the data arrives, and its view stays null until then.
        waitFor { supportFragmentManager.findFragmentById(R.id.fragment_container)?.view != null }
        return supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
    }

    /**
     * The latest text of each trace entry, one string per child of the details container, in
     * layout order.
     */
    private fun View.entries() = findViewById<LinearLayout>(R.id.trace_details).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).text(R.id.trace_last) }
    }

    /**
     * Returns the package list once its adapter holds at least one package.
     */
    private fun packages(activity: TraceListActivity) = activity.findViewById<VelveVoRecyclerView>(R.id.recycler).also { recycler ->
        waitFor { recycler.recyclerView.adapter!!.itemCount > 0 }
    }

    @Test
    fun onePackageShowsItsTraceSeveralAreListedAMessageOnlyOrderShowsItsLatestMessage() {
        // With invalid image data disallowed, Robolectric's decoder fails on the bytes it
        // receives, so Glide's load ends in failure.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        logIn("zhang")
        val one = trace("SO2023002").detail()
        // The package index header is hidden when there is only one package.
        assertEquals(View.GONE, one.findViewById<View>(R.id.tv_index).visibility)
        assertEquals("已揽收", one.text(R.id.status))
        assertEquals(listOf("快递员已揽收", "仓库已出库", "仓库已拣货"), one.entries())

        val several = trace("SO2023001")
        val recycler = packages(several)
        assertEquals(2, recycler.recyclerView.adapter!!.itemCount)
        val row = recycler.row(0)
        // The index label is 1-based: position 0 shows "包裹1:".
        assertEquals("包裹1:", row.text(R.id.tv_index))
        assertEquals("共12种商品", row.text(R.id.prod_count2))
        assertEquals("SF1300000001", row.text(R.id.transport_no))
        assertEquals("快件已到达北京朝阳营业点", row.text(R.id.trace_last))
        // a product image that fails to load (the stand-in serves none) leaves the grey placeholder
        val image = row.findViewById<ImageView>(R.id.img_prod)
        // Glide keeps its `Request` in the view tag under this id. Waiting until it stops running
        // makes the drawable check see the final result.
        waitFor { !(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request).isRunning }
        // `createdFromResId` identifies which resource the drawable came from. A null drawable
        // yields null, which fails the comparison.
        assertEquals(R.drawable.pub_image_placeholder, image.drawable?.let { shadowOf(it).createdFromResId })
        row.findViewById<View>(R.id.copy).performClick()
        val clipboard = several.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the transport number on the clipboard.
        assertEquals("SF1300000001", clipboard.primaryClip!!.getItemAt(0).text)
        // The sub-order label and the product image both open the same sub-order screen with the
        // same `sub_order_id`.
        for (action in listOf(R.id.sub_order, R.id.img_prod)) {
            row.findViewById<View>(action).performClick()
            val next = nextStarted(several)
            assertEquals(TraceSubOrderDetailActivity::class.java.name, next.component!!.className)
            assertEquals("DS2023001-1", next.getStringExtra("sub_order_id"))
        }
        recycler.row(1).findViewById<View>(R.id.trace_detail).performClick()
        // Tapping a package's trace detail swaps the fragment in to show that package.
        val second = several.detail()
        assertEquals("包裹2:", second.text(R.id.tv_index))
        assertEquals(listOf("已签收，签收人：店长", "仓库已出库"), second.entries())

        val messages = trace("SO2023003")
        // The message text arrives asynchronously. An empty string means it has not loaded yet.
        waitFor { messages.text(R.id.order_msg).isNotEmpty() }
        assertEquals("订单已审核，等待仓库配货", messages.text(R.id.order_msg))
        assertEquals("2023-06-06 11:20:00", messages.text(R.id.order_time))
        // A message-only order hides the package list entirely.
        assertEquals(View.GONE, messages.findViewById<View>(R.id.recycler).visibility)
    }

    @Test
    fun aSubOrderListsItsDeliverySheetPageByPage() {
        logIn("zhang")
        val several = trace("SO2023001")
        packages(several).row(0).findViewById<View>(R.id.sub_order).performClick()
        val sheet = launch<TraceSubOrderDetailActivity>(nextStarted(several))
        val recycler = sheet.findViewById<VelveVoRecyclerView>(R.id.recycler)
        // The first page brings 11 lines. Scrolling to the last loaded one requests the next page,
        // which brings the total to 13.
        waitFor { recycler.recyclerView.adapter!!.itemCount == 11 }
        val first = recycler.row(0)
        assertEquals("爱亲婴儿湿巾80抽", first.text(R.id.sub_order_pro_name))
        assertEquals("¥12.50", first.text(R.id.sub_order_pro_price))
        assertEquals("x1", first.text(R.id.sub_order_pro_qty))
        recycler.recyclerView.scrollToPosition(10)
        waitFor { recycler.recyclerView.adapter!!.itemCount == 13 }
        // Scrolling makes row 11 get bound before `row` waits on it.
        recycler.recyclerView.scrollToPosition(12)
        assertEquals("x12", recycler.row(11).text(R.id.sub_order_pro_qty))
    }

    @Test
    fun theFlagsPickTheOrderKindAndAnUnknownOrderIsRefused() {
        logIn("zhang")
        // The mini-app flag alone gives a single-package order shown in the fragment.
        assertEquals("配送中", trace("MP2023001", minApp = true).detail().text(R.id.status))
        val supplier = trace("SP2023001", minApp = true, supply = true)
        // Mini-app plus supply gives a message-only supplier order.
        waitFor { supplier.text(R.id.order_msg) == "供应商已接单" }
        // a supply order that is not a mini-app order asks the plain trace, which does not know it
        trace("SP2023001", supply = true)
        // The refusal arrives as a dialog, so the wait is for its message view to exist.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message) != null }
        assertEquals("订单不存在", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }
}
