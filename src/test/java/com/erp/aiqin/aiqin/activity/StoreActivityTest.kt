/*
 * Covers the store list reached through logIn("li"), or "zhao" for the narrower user: paging,
 * refresh, search, selecting a store and going back. list is the activity's backing list, so size
 * checks follow the loaded data, not the rows on screen. search types a keyword and sends Enter,
 * which starts the query.
 */
package com.erp.aiqin.aiqin.activity

import android.view.KeyEvent
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.erp.aiqin.aiqin.AppTest
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.pub.util.PUBLIC_SESSION_ID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StoreActivityTest : AppTest() {

    private fun storeList(user: String): StoreActivity = launch(logIn(user))

    private fun StoreActivity.names() = list.map { it.name }

    private fun StoreActivity.search(text: String) {
        val search = findViewById<VelveVoEditText>(R.id.et_search).editText
        search.setText(text)
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    @Test
    fun theListPagesRefreshesAndSearches() {
        val stores = storeList("li")
        // The first page has 11 entries with the headquarters row first. Scrolling to list.size,
        // which is one past the last index, asks for the next page, for 13 in all.
        waitFor { stores.list.size == 11 }
        assertEquals("总部", stores.list[0].name)
        val recycler = stores.findViewById<VelveVoRecyclerView>(R.id.recycler)
        recycler.recyclerView.scrollToPosition(stores.list.size)
        waitFor { stores.list.size == 13 }
        assertEquals("天津和平店", stores.names().last())

        recycler.recyclerView.scrollToPosition(0)
        // SwipeRefreshLayout keeps its listener in the private mListener field, and reflection
        // calls it directly instead of simulating a swipe. The field is read from the
        // VelveVoRecyclerView, so get throws unless that view is a SwipeRefreshLayout.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        assertTrue(recycler.isEnabled)
        (refresh.get(recycler) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Refresh loads page one again, so the list shrinks from 13 back to 11.
        waitFor { stores.list.size == 11 }

        stores.search("上海")
        waitFor { stores.names() == listOf("上海浦东店", "上海徐汇店") }
        // A search with no match shows the no-result toast and empties the list instead of keeping
        // the earlier results.
        stores.search("没有的店")
        waitFor { toast() == "没有搜索到可以匹配的内容！" }
        assertTrue(stores.list.isEmpty())
    }

    @Test
    fun theHeadquartersRowShowsOnlyForUsersWhoMaySeeAllStores() {
        val stores = storeList("zhao")
        // zhao gets only two stores and no headquarters row.
        waitFor { stores.list.size == 2 }
        assertFalse(stores.names().contains("总部"))
    }

    @Test
    fun tappingAStoreSelectsItAndOpensItsHome() {
        val stores = storeList("li")
        waitFor { stores.list.size == 11 }
        val recycler = stores.findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView
        // Row 0 is the headquarters row and row 2 is an ordinary store. Selecting that store binds
        // the latest server session to the store's id.
        val row = recycler.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("北京海淀店", row.findViewById<TextView>(R.id.item_store_name).text.toString())
        row.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(stores).component!!.className)
        assertEquals("20000002", server.sessions.values.last().storeId)

        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The headquarters row opens MainAllActivity instead of MainActivity.
        assertEquals(MainAllActivity::class.java.name, nextStarted(stores).component!!.className)
    }

    @Test
    fun backFromTheListOpenedByLogInReturnsToLogIn() {
        val stores = storeList("li")
        // Because log-in opened this list, Back returns to LoginActivity, clears the session id
        // and finishes the list.
        stores.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(LoginActivity::class.java.name, nextStarted(stores).component!!.className)
        assertEquals("", PUBLIC_SESSION_ID)
        assertTrue(stores.isFinishing)
    }
}
