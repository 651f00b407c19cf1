/*
 * Lists the store's POS orders page by page in a refreshable recycler that loads more on demand,
 * narrowed by category ids picked in a filter screen. reload resets the page counter, and load
 * asks the presenter for the page after pageIndex, then stores the page number that comes back so
 * the next load-more carries on from it. A confirmed filter comes back under request code 1; it
 * replaces categoryIds, relabels the filter button and reloads from the first page. The presenter
 * is attached in doTimeTask and detached in onDestroy.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import com.erp.aiqin.aiqin.util.showPage
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.erp.PosCashPresenter
import com.velvevo.business.erp.PosOrderBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import kotlinx.android.synthetic.main.activity_pos_all_order.*

/**
 * 订单管理: the store's POS orders, page by page, narrowed by the categories chosen in
 * [PosOrderFilterSelectActivity].
 */
class PosAllOrderListActivity : BaseActivity() {

    val posCashPresenter = PosCashPresenter()
    val list = ArrayList<PosOrderBean>()
    private var pageIndex = 0
    /** The chosen category ids, comma-separated (empty: all). */
    var categoryIds = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pos_all_order)
        toolbarStyle(title = "订单管理")
    }

    override fun doTimeTask() {
        posCashPresenter.attachView(this)
        recycler.recyclerView.layoutManager = LinearLayoutManager(this)
        recycler.recyclerView.addItemDecoration(LineLinearLayoutDecoration(16F, 16F))
        // Load-more calls load without resetting pageIndex, so it fetches the following page;
        // pull-to-refresh and network retry start over.
        recycler.setAdapter(PosOrderAdapter(this, R.layout.recycler_item_pos_order, PUBLIC_IMAGE_LOADER, list), LoadMoreWrapper.OnLoadMoreListener { load() })
        recycler.networkFail.setOnReloadListener { reload() }
        recycler.isEnabled = true
        recycler.setOnRefreshListener { reload() }
        order_filter.setOnClickListener {
            // The current ids are passed along so the filter screen starts from them; request code
            // 1 is matched in onActivityResult.
            startActivityForResult(Intent(this, PosOrderFilterSelectActivity::class.java).putExtra("categoryIds", categoryIds), 1)
        }
        reload()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing extra becomes "", which means no category filter, and the button goes back
            // to plain 筛选.
            categoryIds = data?.getStringExtra("categoryIds") ?: ""
            order_filter.text = if (categoryIds.isEmpty()) "筛选" else "筛选(已选)"
            reload()
        }
    }

    private fun reload() {
        pageIndex = 0
        load()
    }

    private fun load() {
        // With pageIndex 0 this asks for page 1; a reply whose pageIndex is 3 makes the next load
        // ask for page 4.
        posCashPresenter.orderList(pageIndex + 1, categoryIds) { page ->
            pageIndex = page.pageIndex
            recycler.showPage(list, page)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        posCashPresenter.detachView()
    }
}
