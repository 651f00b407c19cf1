/*
 * Reads the data reports as tables. Each row is a left label followed by a horizontally scrolling
 * inner list of cells, and the helpers turn only the attached rows into lists of strings. choose
 * opens the date or filter popup and taps one option, which reloads the report. The tests cover
 * the sales list, store sales, top sellers and the reload panel after a failure.
 */
package com.erp.aiqin.aiqin.activity.data

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.DataMinAppActivity
import com.erp.aiqin.aiqin.view.MyHorizontalScrollView
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DataMainActivityTest : AppTest() {

    /**
     * Only attached children are read, not every item in the adapter.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    private fun Activity.rows() = findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.rows()

    /** A table row as shown: the left column, then the figures of its scrolling cells. */
    private fun View.texts() = listOf(findViewById<TextView>(R.id.tv_data_main_sale_info_list_content_item_left).text.toString()) +
        findViewById<VelveVoRecyclerView>(R.id.rv_item_right).recyclerView.rows().map { it.findViewById<TextView>(R.id.tv_cell_value).text.toString() }

    private fun Activity.table() = rows().map { it.texts() }

    /**
     * Each row has its own scroll view, and the tests check that all of them move together.
     */
    private fun Activity.scrollViews() = rows().map { it.findViewById<MyHorizontalScrollView>(R.id.hor_item_scrollview) }

    /** Opens the popup under [anchor] and taps its [option]. */
    private fun Activity.choose(anchor: Int, option: String) {
        click(anchor)
        // The popup is found as the application's latest PopupWindow. Its options fill in later,
        // hence the wait.
        val options = shadowOf(application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerview_popup_window)
        waitFor { options.childCount > 0 }
        // first throws NoSuchElementException if no option carries that label.
        options.rows().first { (it as TextView).text == option }.performClick()
    }

    @Test
    fun saleInfoListShowsTheRangeScrollsRowsTogetherAndReloadsOnAnotherChoice() {
        logIn("zhang")
        val screen = launch(DataMainSaleInfoListActivity::class.java)
        waitFor { screen.rows().size == 3 }
        assertEquals("近7天", screen.text(R.id.tv_date))
        // The last column is each store's share of the total amount. 86 / (86 + 78 + 21) = 86 /
        // 185 gives 46.49%, 78 / 185 gives 42.16%, and 21 / 185 gives 11.35%.
        assertEquals(listOf(listOf("S001\n北京朝阳店", "86.00", "19", "3", "46.49%"), listOf("S003\n上海浦东店", "78.00", "15", "2", "42.16%"),
            listOf("S002\n北京海淀店", "21.00", "6", "1", "11.35%")), screen.table())

        screen.scrollViews()[1].scrollTo(100, 0)
        // Scrolling one row to 100 moves every row to 100.
        assertEquals(listOf(100, 100, 100), screen.scrollViews().map { it.scrollX })

        screen.choose(R.id.tv_date, "今日")
        waitFor { screen.rows().size == 1 }
        // A single row holds the whole total, so its share is 100.00%.
        assertEquals(listOf(listOf("S001\n北京朝阳店", "46.00", "14", "2", "100.00%")), screen.table())
        // The row loaded for the new range keeps the shared offset of 100.
        assertEquals(100, screen.scrollViews()[0].scrollX)

        screen.choose(R.id.tv_filter, "按商品")
        waitFor { screen.rows().size == 2 }
        assertEquals("按商品", screen.text(R.id.tv_filter))
        // The rows are grouped by product and ordered by amount: 26 / 46 gives 56.52%, and 20 / 46
        // gives 43.48%.
        assertEquals(listOf(listOf("P003\n薯片", "26.00", "4", "1", "56.52%"), listOf("P001\n矿泉水", "20.00", "10", "1", "43.48%")), screen.table())
    }

    @Test
    fun theDataHomeListsTheReportsAndARowOpensItsReportWithTheFigures() {
        val home = launch<DataMinAppActivity>(logIn("wang"))
        assertEquals("数据", home.text(R.id.toolbar_title))
        // Every child of data_reports must be a TextView, or the cast fails.
        val reports = home.findViewById<ViewGroup>(R.id.data_reports).let { g -> (0 until g.childCount).map { g.getChildAt(it) as TextView } }
        assertEquals(listOf("销售明细", "门店销售", "热销排行"), reports.map { it.text.toString() })
        // Each click is followed at once by nextStarted, so every intent pairs with its row in
        // order.
        val opened = reports.map { it.performClick(); nextStarted(home) }
        assertEquals(listOf(DataMainSaleInfoListActivity::class.java, DataMainStoreKindSaleActivity::class.java, DataMainSaleTopActivity::class.java).map { it.name },
            opened.map { it.component!!.className })

        val stores = launch<DataMainStoreKindSaleActivity>(opened[1])
        waitFor { stores.rows().size == 4 }
        assertEquals("门店销售", stores.text(R.id.toolbar_title))
        // A store without sales still gets a row, with every figure at zero.
        assertEquals(listOf(listOf("S001\n北京朝阳店", "86.00", "19", "3", "3"), listOf("S003\n上海浦东店", "78.00", "15", "2", "2"),
            listOf("S002\n北京海淀店", "21.00", "6", "1", "1"), listOf("S004\n上海徐汇店", "0.00", "0", "0", "0")), stores.table())
        stores.choose(R.id.tv_date, "近30天")
        // The row count stays at 4 after the reload, so the wait watches a cell whose value
        // changes, from 0.00 to 40.00.
        waitFor { stores.table()[3][1] == "40.00" }
        assertEquals(listOf(listOf("S002\n北京海淀店", "73.00", "14", "2", "2"), listOf("S004\n上海徐汇店", "40.00", "20", "1", "1")), stores.table().drop(2))
    }

    @Test
    fun saleTopShowsTheBestSellersOfTheChosenRange() {
        logIn("zhang")
        val top = launch(DataMainSaleTopActivity::class.java)
        // A name cell has a second line, and substringBefore keeps only the first.
        fun names() = top.rows().map { it.findViewById<TextView>(R.id.tv_sale_top_name).text.toString().substringBefore('\n') }
        waitFor { top.rows().size == 5 }
        assertEquals(listOf("可乐", "矿泉水", "饼干", "薯片", "纸巾"), names())
        assertEquals("18", top.rows()[0].findViewById<TextView>(R.id.tv_sale_top_qty).text.toString())
        top.choose(R.id.tv_date, "今日")
        waitFor { top.rows().size == 2 }
        assertEquals(listOf("矿泉水", "薯片"), names())
        assertEquals("20.00", top.rows()[0].findViewById<TextView>(R.id.tv_sale_top_amount).text.toString())
    }

    @Test
    fun aFailedLoadOffersTheReloadPanel() {
        logIn("zhang")
        // The unreachable address makes the first load fail, which brings the error toast and the
        // reload panel.
        System.setProperty("api.server", "http://127.0.0.1:1")
        val screen = launch(DataMainSaleInfoListActivity::class.java)
        val recycler = screen.findViewById<VelveVoRecyclerView>(R.id.recycler)
        waitFor { recycler.networkFail.visibility == View.VISIBLE }
        assertEquals("服务异常，请稍后重试", toast())
        System.setProperty("api.server", server.url)
        recycler.networkFail.performClick()
        // The retry runs with the property pointing back at the server, and it rebuilds the same
        // three rows as a normal load.
        waitFor { screen.rows().size == 3 }
        assertEquals(listOf("S001\n北京朝阳店", "S003\n上海浦东店", "S002\n北京海淀店"), screen.table().map { it[0] })
    }
}
