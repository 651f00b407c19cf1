/*
 * Checks the per-property summary inside MetaAnalyseActivity. The first load fails against an
 * unreachable address, and the reload panel retries against the test server. Detaching and
 * reattaching the fragment must load again without listing any row twice.
 */
package com.erp.aiqin.aiqin.activity.analysis

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class PropertyFragmentTest : AppTest() {

    @Test
    fun theSummaryByPropertyShowsAndReloadsAfterANetworkFailure() {
        logIn("zhang")
        // Nothing listens on port 1 of the loopback address, so the first request fails quickly.
        // The switch comes after logIn, so the log-in itself still reaches the server.
        System.setProperty("api.server", "http://127.0.0.1:1")
        val screen = launch<MetaAnalyseActivity>(Intent(RuntimeEnvironment.getApplication(), MetaAnalyseActivity::class.java)
            .putExtra("reserveId", "R001").putExtra("orderType", "2").putExtra("ids", "SO001,SO002,SO004,SO006,SO008"))
        val recycler = screen.findViewById<VelveVoRecyclerView>(R.id.recycler)
        waitFor { recycler.networkFail.visibility == View.VISIBLE }

        System.setProperty("api.server", server.url)
        // The retry runs with the property pointing back at the server.
        recycler.networkFail.performClick()
        waitFor { recycler.recyclerView.childCount == 2 }
        val lines = (0 until 2).map { recycler.recyclerView.getChildAt(it) }.map { row ->
            listOf(R.id.tv_meta_name, R.id.tv_meta_ratio, R.id.tv_meta_figures).map { row.findViewById<TextView>(it).text.toString() }
        }
        // Each ratio is that row's share of the total amount: 118 / (118 + 26) gives 81.94%, and
        // 26 / 144 gives 18.06%.
        assertEquals(listOf(listOf("直营", "81.94%", "订单 3    数量 35    金额 118.00"), listOf("加盟", "18.06%", "订单 1    数量 4    金额 26.00")), lines)

        // a recreated view loads again and lists each row once
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.meta_analyse_content)!!
        // Detach and then attach destroy and recreate the fragment's view, which runs its load
        // again. The count of 2 shows that the new rows did not pile onto the old ones.
        screen.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        screen.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        // The latest dialog must close before the rows are counted.
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(2, fragment.requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.adapter!!.itemCount)
    }
}
