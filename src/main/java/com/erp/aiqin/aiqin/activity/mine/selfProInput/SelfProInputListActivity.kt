/*
 * Shows the store's self-purchased product entries in a paged, pull-to-refresh list and sends
 * every row action to SelfProductInputActivity through openForm, which passes a type string and
 * the entry id. list is shared with the adapter and rewritten by loadList, while pageIndex keeps
 * the page last returned so load-more asks for the next one. The presenter is attached in
 * doTimeTask, before the first load, and detached in onDestroy. A delete or a
 * "refreshSelfProInputListActivity" notice reloads page 1.
 */
package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.velvevo.velvevo.base.ZICAI_APPLY_PRODUCT_DELET
import com.erp.velvevo.velvevo.base.ZICAI_APPLY_PRODUCT_LIST
import com.erp.velvevo.velvevo.base.ZICAI_PRODUCT_APPLY_ENABLE
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.erp.ZcProductBean
import com.velvevo.business.erp.ZicaiPresenter
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.showToast

/**
 * 自采新品录入: the store's entries. A row opens its form to view; drafts and rejected entries can
 * be edited and deleted, approved and rejected ones copied into a new entry.
 */
class SelfProInputListActivity : BaseActivity() {

    /**
     * The adapter holds this same instance, so loadList changes it in place and then notifies the
     * recycler.
     */
    val list = ArrayList<ZcProductBean>()
    /**
     * The server's page index from the last response, 0 before the first load.
     */
    private var pageIndex = 0
    val zicaiPresenter = ZicaiPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_pro_input_list)
        toolbarStyle(title = "自采新品录入")
        findViewById<TextView>(R.id.add_product).setOnClickListener {
            // The add button passes type "1" with no id, and only when checkProductApply calls
            // back.
            zicaiPresenter.checkProductApply(ZICAI_PRODUCT_APPLY_ENABLE) { openForm("1") }
        }
    }

    override fun doTimeTask() {
        zicaiPresenter.attachView(this)
        val adapter = object : CommonAdapter<ZcProductBean>(this, R.layout.recycler_item_zicai_product, PUBLIC_IMAGE_LOADER, list) {
            override fun convert(holder: ViewHolder, bean: ZcProductBean, position: Int) {
                holder.setText(R.id.zicai_name, bean.productName)
                    .setText(R.id.zicai_barcode, "商品条码：" + bean.barCode)
                    .setText(R.id.zicai_category, "品类：" + bean.categoryName)
                    .setText(R.id.zicai_time, bean.createTime)
                    .setText(R.id.zicai_status, statusName(bean.status))
                holder.loadImageAnytime(R.id.zicai_image, bean.productMainPic?.firstOrNull()?.mainPic ?: "", true, R.drawable.shape_zicai_no_image)
                // Edit and delete show for status "0" and "3", copy for "2" and "3": a rejected
                // entry shows all three buttons, a "1" entry none.
                val editable = bean.status == "0" || bean.status == "3"
                holder.setVisible(R.id.zicai_edit, editable)
                    .setVisible(R.id.zicai_delete, editable)
                    .setVisible(R.id.zicai_copy, bean.status == "2" || bean.status == "3")
                // Listeners are set on each bind, so a recycled row acts on the bean it now shows.
                // A tap views with "2", edit sends "4" and copy "3".
                holder.setItemOnClickListener { openForm("2", bean.id) }
                holder.setOnClickListener(R.id.zicai_edit) { openForm("4", bean.id) }
                holder.setOnClickListener(R.id.zicai_copy) { openForm("3", bean.id) }
                holder.setOnClickListener(R.id.zicai_delete) { delete(bean) }
            }
        }
        findViewById<VelveVoRecyclerView>(R.id.recycler).apply {
            recyclerView.layoutManager = LinearLayoutManager(this@SelfProInputListActivity)
            setAdapter(adapter, object : LoadMoreWrapper.OnLoadMoreListener {
                override fun onLoadMoreRequested() {
                    loadList(pageIndex + 1, false)
                }
            })
            isEnabled = true
            // Refresh and load-more load quietly; only the first load and the network-fail reload
            // pass the default true and show the loading dialog.
            setOnRefreshListener { loadList(1, false) }
            networkFail.setOnReloadListener { loadList(1) }
        }
        loadList(1)
    }

    /**
     * Any status outside "0" to "3" shows as blank.
     */
    private fun statusName(status: String) = when (status) {
        "0" -> "草稿"
        "1" -> "待审核"
        "2" -> "审核通过"
        "3" -> "审核驳回"
        else -> ""
    }

    private fun openForm(type: String, id: String = "") {
        jumpNewPage(this, SelfProductInputActivity::class.java, Bundle().apply {
            putString("type", type)
            putString("id", id)
        })
    }

    private fun delete(bean: ZcProductBean) {
        AlertDialog.Builder(this).setTitle("温馨提示").setMessage("确定删除“${bean.productName}”吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("删除") { _, _ ->
                zicaiPresenter.deleteProduct(ZICAI_APPLY_PRODUCT_DELET, bean.id) {
                    showToast("删除成功")
                    // Reloading page 1 clears list, so the deleted row disappears without a local
                    // removal.
                    loadList(1, false)
                }
            }.show()
    }

    private fun loadList(page: Int, isShowDialog: Boolean = true) {
        zicaiPresenter.getZicaiProList(ZICAI_APPLY_PRODUCT_LIST, page, isShowDialog) {
            pageIndex = it.pageIndex
            val recycler = findViewById<VelveVoRecyclerView>(R.id.recycler)
            // Page 1 replaces the rows and a later page is appended. For example, with 40 rows
            // held, page 3's 20 rows are inserted at positions 40 to 59.
            if (pageIndex == 1) {
                list.clear()
                list.addAll(it.datas)
                recycler.notifyDataSetChanged(it.totalPage, pageIndex)
            } else {
                val start = list.size
                list.addAll(it.datas)
                recycler.notifyItemRangeInserted(it.totalPage, pageIndex, start, it.datas.size)
            }
        }
    }

    override fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?) {
        super.receive(type, list, orderQty, index, any)
        if (type == "refreshSelfProInputListActivity") loadList(1, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        zicaiPresenter.detachView()
    }
}
