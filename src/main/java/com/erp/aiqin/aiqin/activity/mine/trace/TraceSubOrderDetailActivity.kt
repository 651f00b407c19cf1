/*
 * Lists the products of one shipping sub-order page by page. doTimeTask sets up the adapter and a
 * load-more listener, and loadList requests the page after mPageIndex. The success callback
 * records the returned page, appends its items to mList and passes the paging numbers to the
 * recycler.
 */
package com.erp.aiqin.aiqin.activity.mine.trace

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.common.TracePresenter
import com.velvevo.business.common.TraceView
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.erp.aiqin.aiqin.base.BaseActivity
import kotlinx.android.synthetic.main.activity_trace_sub_order_detail.*

/**
 * 发货单明细
 */
class TraceSubOrderDetailActivity : BaseActivity(), TraceView {

    private val mTracePresenter = TracePresenter()
    private val mList = mutableListOf<ProductBean>()
    // Last page loaded, as reported by the server, with 0 meaning none yet. The first request asks
    // for page 1, and after a response with pageIndex 1 the next load-more asks for page 2.
    private var mPageIndex = 0
    var isFromMinAppOrder = false // 小程序订单
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trace_sub_order_detail)
        toolbarStyle(titleContent = "发货单明细")
        mTracePresenter.attachView(this)
        isFromMinAppOrder = intent.getBooleanExtra("BUNDLE_ODA_IS_FROM_MIN_APP_ORDER", false)
    }

    override fun doTimeTask() {
        val mAdapter = SubOrderDetailAdapter(
            this, this,
            R.layout.recycler_item_trace_sub_order_detail, PUBLIC_IMAGE_LOADER,
            mList
        )
        recycler.recyclerView.layoutManager = LinearLayoutManager(this)
        recycler.recyclerView.addItemDecoration(LineLinearLayoutDecoration(8f, 8f))
        // Load-more requests pass false and so skip the progress dialog, while the initial
        // loadList call below uses the default true.
        recycler.setAdapter(mAdapter, LoadMoreWrapper.OnLoadMoreListener {
            loadList(false)
        })
        loadList()
    }

    fun loadList(isShowDialog: Boolean = true) {
        // The sub-order id extra is required. If it is missing, the !! throws before the request
        // is made.
        mTracePresenter.getTraceSubOrderDetail(
            "https://api.shop.example/api/order/soDcSubOrderDetail/",
            intent.getStringExtra("sub_order_id")!!, mPageIndex + 1, isShowDialog
        )
    }

    override fun getTraceSubOrderDetailSuccess(dataBean: PageBean<ProductBean>) {
        super.getTraceSubOrderDetailSuccess(dataBean)
        // The page number comes from the response rather than being incremented locally, so a
        // repeated or out-of-order reply sets which page is requested next.
        mPageIndex = dataBean.pageIndex
        // Items are appended and never replaced, so mList grows with every page loaded.
        mList.addAll(dataBean.datas)
        recycler.notifyDataSetChanged(dataBean.totalPage, dataBean.pageIndex)
    }

}
