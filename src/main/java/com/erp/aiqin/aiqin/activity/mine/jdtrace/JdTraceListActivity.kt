/*
 * Shows a paged list of delivery trace records and lets the user start a new order. doTimeTask
 * attaches the presenter, builds the adapter over the shared list and loads the first page.
 * loadList then fetches pages and either replaces or appends to that list, and onDestroy detaches
 * the presenter. Pull-to-refresh and the NOTIFY_REFRESH_JD_LIST message set isClickOther, so the
 * next fetch restarts at page one. Load-more and network reload continue from the last page
 * received. The pre-order button first asks the server whether ordering is allowed.
 */
package com.erp.aiqin.aiqin.activity.mine.jdtrace

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.SpaceGridLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.erp.JdTraceBean
import com.velvevo.business.erp.JdTracePresenter
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.jumpNewPage
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.util.formatMoney

class JdTraceListActivity : BaseActivity() {
    /**
     * Page number last returned by the server. Requests ask for pageIndex + 1, so 0 means nothing
     * has been loaded yet.
     */
    private var pageIndex = 0
    private var startDate = ""
    private var endDate = ""
    private var deliveryType = ""
    private var code = ""
    private var memberCode = ""
    private var status = "0"


    /**
     * Backing data of the adapter. loadList changes it in place and then notifies the recycler, so
     * it must stay the same instance.
     */
    private val list: ArrayList<JdTraceBean> = arrayListOf()
    var mJdTracePresenter = JdTracePresenter()


    fun gotoOrdDetailActivity(id: String, type: String, deliveryType: String, isShowTrace: Boolean) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jd_trace_list)
        toolbarStyle(0, "京东快递")
        initListeners()
    }

    private fun initListeners() {
        findViewById<TextView>(R.id.pre_order).setOnClickListener {
            checkOrder()
        }
    }

    private fun checkOrder() {
        // The callback gets a message string. When it is empty, ordering is allowed and the order
        // detail page opens; otherwise the text is shown in a dialog.
        mJdTracePresenter.getJdOrderCheck("https://gateway.example/api/jd/delivery/isalloworder") {
            if (it.isEmpty()) {
                jumpNewPage(JdOrderDetailActivity::class.java)

            } else
                createMsgDialog("温馨提示", it, false)
        }
    }

    override fun doTimeTask() {
        // Attached before the first loadList call so the presenter has a view for its callbacks.
        // It is detached again in onDestroy.
        mJdTracePresenter.attachView(this)
        var jdTraceListAdapter = object : CommonAdapter<JdTraceBean>(
                this, R.layout.recycler_item_jd_trace_list, PUBLIC_IMAGE_LOADER, list
        ) {
            override fun convert(holder: ViewHolder?, bean: JdTraceBean?, position: Int) {
                holder?.setText(R.id.trace_code, "${bean!!.code ?: ""}")
                             holder?.setText(R.id.trace_delivery_type, "${bean!!.deliveryCode ?: ""}")
                             holder?.setText(R.id.trace_status, "${bean!!.statusName?:""}")

                             holder?.setText(R.id.send_people, "${bean!!.senderName ?: ""}")
                             holder?.setText(R.id.send_address, "${bean!!.senderRegion?:""}")
                             holder?.setText(R.id.receive_people, "${bean!!.receiveName?:""}")
                             holder?.setText(R.id.receive_address, "${bean!!.receiveRegion ?: ""}")
                             holder?.setText(R.id.trace_create_time, "下单时间：${bean!!.createTime}")
                             holder?.setText(R.id.trace_amount, formatMoney(bean!!.deductionsAccountAmount?:""))
                             // Visibility is set in both branches because rows are recycled and
                             // would otherwise keep the previous row's state. The amount block
                             // shows only when deductionsAccountStatus is 1.
                             if (bean!!.deductionsAccountStatus == 1) {
                                 holder!!.setVisible(R.id.trace_amount_cl, true)
                             } else {
                                 holder!!.setVisible(R.id.trace_amount_cl, false)
                             }
                             // Statuses "1", "2", "3" and "11" each pick their own icon. Any other
                             // value falls through to the cancel icon.
                             when (bean.status) {
                                 "1" -> {
                                     holder.setImageResource(R.id.trace_status_iv, R.mipmap.jd_trace_send)
                                 }
                                 "2" -> {
                                     holder.setImageResource(R.id.trace_status_iv, R.mipmap.jd_trace_get)
                                 }
                                 "3" -> {
                                     holder.setImageResource(R.id.trace_status_iv, R.mipmap.jd_trace_finish)
                                 }
                                 "11" -> {
                                     holder.setImageResource(R.id.trace_status_iv, R.mipmap.jd_trace_return)
                                 }
                                 else -> {
                                     holder.setImageResource(R.id.trace_status_iv, R.mipmap.jd_trace_cancle)
                                 }
                             }

                             // copy the order code
                             holder.setOnClickListener(R.id.jd_trace_code_copy) {
                                 // A null code is copied as an empty string.
                                 val clipboard = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                 clipboard.setPrimaryClip(ClipData.newPlainText("code", bean.code ?: ""))
                             }
                             // copy the delivery code
                             holder.setOnClickListener(R.id.jd_trace_delivery_code_copy) {
                                 val clipboard = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                 clipboard.setPrimaryClip(ClipData.newPlainText("deliveryCode", bean.deliveryCode ?: ""))
                             }
                             holder.setItemOnClickListener {
                                 gotoOrdDetailActivity(bean.code ?: "", bean.status, bean.deliveryCode ?: "", true)
                             }
            }
        }
        findViewById<VelveVoRecyclerView>(R.id.recycler).apply {
            // A one-column grid lays the items out as a vertical list.
            recyclerView.layoutManager = GridLayoutManager(this@JdTraceListActivity, 1)
            recyclerView.addItemDecoration(SpaceGridLayoutDecoration(horizontal = false, top = false, bottom = false))
            // Load-more fetches the next page without the loading dialog.
            setAdapter(jdTraceListAdapter, object : LoadMoreWrapper.OnLoadMoreListener {
                override fun onLoadMoreRequested() {
                    loadList(false)
                }
            })
            isEnabled = true
            setOnRefreshListener {
                // Setting the flag makes loadList reset pageIndex, so the refresh requests page 1
                // again.
                isClickOther = true
                loadList(false)
            }
            // Reload after a network failure keeps pageIndex, so it retries the page after the
            // last one received, this time with the dialog.
            networkFail.setOnReloadListener {
                loadList()
            }
        }
        loadList()

    }

    private var isClickOther = false
    /**
     * isClickOther is cleared only when a response arrives, so a refresh whose request fails still
     * restarts from page one on the next call.
     */
    private fun loadList(isShowDialog: Boolean = true) {
        if (isClickOther) pageIndex = 0
        mJdTracePresenter.getJdTraceList("https://gateway.example/api/jd/delivery/list", pageIndex + 1, isShowDialog = isShowDialog) {
            it.let { pageBean ->
                isClickOther = false
                // The server's page number, not the requested one, decides whether to replace or
                // append.
                pageIndex = pageBean.pageIndex
                // Page 1 replaces the whole list and does a full refresh, passing totalPage and
                // pageIndex along.
                if (pageIndex == 1) {
                    list.clear()
                    list.addAll(pageBean.datas)
                    findViewById<VelveVoRecyclerView>(R.id.recycler).notifyDataSetChanged(pageBean.totalPage, pageIndex)
                } else {
                    // The old size is the insert position. With 20 items and a page of 10, rows 20
                    // to 29 are announced as inserted.
                    var lastIndex = list.size
                    list.addAll(pageBean.datas)
                    findViewById<VelveVoRecyclerView>(R.id.recycler).notifyItemRangeInserted(
                            pageBean.totalPage, pageIndex, lastIndex, pageBean.datas.size
                    )
                }
            }
        }
    }


    override fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?) {
        super.receive(type, list, orderQty, index, any)
        // NOTIFY_REFRESH_JD_LIST reloads from page one without the dialog. Other message types are
        // handled only by the base class.
        when (type) {
            "NOTIFY_REFRESH_JD_LIST" -> {
                isClickOther = true
                loadList(false)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mJdTracePresenter.detachView()
    }
}
