/*
 * Paged, pull-to-refresh list of un-stocked orders. loadData fetches a page through
 * StoragePresenter and passes list with the result to showPage; list is the same instance
 * StorageOrderAdapter renders. pageIndex keeps the page the server returned, so load-more asks for
 * the next one. The presenter is attached in onCreate before the first load and detached before
 * super.onDestroy. The notice sent by a successful put-in reloads page 1.
 */
package com.erp.aiqin.aiqin.activity.mine.storage

import com.erp.aiqin.aiqin.util.showPage
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.erp.StorageOrderBean
import com.velvevo.business.erp.StoragePresenter
import kotlinx.android.synthetic.main.activity_storage_order_list.*

/*
    未入库订单
 */
class StorageOrderListActivity : BaseActivity() {

    private val storagePresenter = StoragePresenter()
    val list = ArrayList<StorageOrderBean>()
    // The last page returned by the server, 0 until the first response.
    private var pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_storage_order_list)
        toolbarStyle(title = "未入库订单")
        storagePresenter.attachView(this)

        recycler.recyclerView.layoutManager = LinearLayoutManager(this)
        recycler.recyclerView.addItemDecoration(LineLinearLayoutDecoration(16F, 16F))
        recycler.setAdapter(StorageOrderAdapter(this, list), LoadMoreWrapper.OnLoadMoreListener { loadData(pageIndex + 1) })
        recycler.networkFail.setOnReloadListener { loadData(1) }
        recycler.isEnabled = true
        // Refresh and the network-fail reload both restart from page 1.
        recycler.setOnRefreshListener { loadData(1) }
        loadData(1)
    }

    private fun loadData(page: Int) {
        storagePresenter.getStorageOrderList(page, recycler) {
            pageIndex = it.pageIndex
            recycler.showPage(list, it)
        }
    }

    override fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?) {
        // 入库后刷新
        if (type == "refresh_storage_order_list") loadData(1)
    }

    override fun onDestroy() {
        storagePresenter.detachView()
        super.onDestroy()
    }
}
