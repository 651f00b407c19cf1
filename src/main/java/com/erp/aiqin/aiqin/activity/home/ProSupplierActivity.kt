/*
 * Shows a searchable, paged list of suppliers. doTimeTask attaches the presenter, builds the
 * recycler, wires the search and clear actions, and makes the first supplier request. Each result
 * page comes back through proSupplierSuccess. On page 1 it replaces the shared list; on later
 * pages it appends, then tells the recycler which rows changed. Load-more requests page pageIndex
 * + 1 with the current search text. The presenter is detached in onDestroy.
 */
package com.erp.aiqin.aiqin.activity.home

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.erp.BrandBean
import com.velvevo.business.erp.CategoryBean
import com.velvevo.business.erp.FlashSaleBean
import com.velvevo.business.erp.ProBrandBean
import com.velvevo.business.erp.ProCategoryBean
import com.velvevo.business.erp.ProPropertyBean
import com.velvevo.business.erp.ProSupplier
import com.velvevo.business.erp.ProductBean
import com.velvevo.business.erp.ProductPresenter
import com.velvevo.business.erp.ProductView
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.hideKeyboard
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.erp.aiqin.aiqin.base.BaseActivity

class ProSupplierActivity : BaseActivity(), ProductView {

    /**
     * Last page index reported by proSupplierSuccess. It starts at 0, so a load-more before any
     * result asks for page 1.
     */
    private var pageIndex = 0

    private val productPresenter = ProductPresenter()

    /**
     * The adapter holds this same instance, so proSupplierSuccess changes it in place and only
     * sends notifications.
     */
    private val list = arrayListOf<ProSupplier>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro_supplier)
        toolbarStyle(title = "选择供货单位")
    }

    override fun doTimeTask() {

        // Must come before any proSupplier call, because results are delivered back to this view.
        productPresenter.attachView(this)

        initRecycler()

        // Acts on the ACTION_DOWN of Enter. Returning true consumes the key, so the edit text does
        // not handle Enter itself.
        findViewById<VelveVoEditText>(R.id.et_search).editText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event!!.action == KeyEvent.ACTION_DOWN) {  //修改回车键功能
                    LogUtil_d("EditTextUtil", "OnKeyListener")
                    search()
                    return true
                }
                return false
            }
        })

        // Clearing the search box requests the list again without a keyword.
        findViewById<VelveVoEditText>(R.id.et_search).setClearListener(View.OnClickListener {
            productPresenter.proSupplier("https://app.example/api/select/fsoSupplierList/")
        })

        productPresenter.proSupplier("https://app.example/api/select/fsoSupplierList/")

    }

    private fun initRecycler() {
        // Receives the shared list, not a copy, so later clear and addAll calls show through this
        // adapter.
        var proSupplierAdapter = ProSupplierAdapter(this, this@ProSupplierActivity, R.layout.recycler_item_pro_brand, null, list)
        findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.layoutManager = LinearLayoutManager(this@ProSupplierActivity)
        findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.addItemDecoration(LineLinearLayoutDecoration(16f, 16f))
        findViewById<VelveVoRecyclerView>(R.id.recycler).setAdapter(proSupplierAdapter, object : LoadMoreWrapper.OnLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Keeps the active filter while paging. For example, after page 2 has loaded with
                // key "a", this asks for page 3 with "a".
                productPresenter.proSupplier("https://app.example/api/select/fsoSupplierList/", findViewById<VelveVoEditText>(R.id.et_search).editText.text.toString().trim(), pageIndex + 1, false)
            }
        })
    }

    /**
     * These ProductView callbacks only forward to super; this screen acts only on
     * proSupplierSuccess.
     */
    override fun getDutyListSucess(pageDataBean: PageBean<ProBrandBean>) {
        super.getDutyListSucess(pageDataBean)
    }

    override fun productListSuccess(pageDataBean: PageBean<ProductBean>) {
        super.productListSuccess(pageDataBean)
    }

    override fun productListFailure() {
        super.productListFailure()
    }

    override fun proCategoryFail() {
        super.proCategoryFail()
    }

    override fun proCategorySuccess(list: MutableList<ProCategoryBean>?, parentId: String) {
        super.proCategorySuccess(list, parentId)
    }

    override fun proCategorySuccess1(list: MutableList<ProCategoryBean>?, parentId: String, code: String) {
        super.proCategorySuccess1(list, parentId, code)
    }

    override fun proBrandSuccess(pageDataBean: PageBean<ProBrandBean>) {
        super.proBrandSuccess(pageDataBean)
    }

    override fun proCategoryBrandSucess(code: String, icon: String, name: String, defaultNumber: String, categoryBean: MutableList<CategoryBean>?, brandBeans: MutableList<BrandBean>?) {
        super.proCategoryBrandSucess(code, icon, name, defaultNumber, categoryBean, brandBeans)
    }

    override fun proCategorySuccessError() {
        super.proCategorySuccessError()
    }

    override fun proDetailSuccess(productBean: ProductBean) {
        super.proDetailSuccess(productBean)
    }

    override fun proPropertySuccess(beanList: MutableList<ProPropertyBean>) {
        super.proPropertySuccess(beanList)
    }

    override fun proPurchaseListSuccess(flashSaleBean: FlashSaleBean) {
        super.proPurchaseListSuccess(flashSaleBean)
    }

    /**
     * 搜索
     */
    private fun search() {
        // Trimmed, so surrounding spaces are not sent as part of the keyword.
        val key = findViewById<VelveVoEditText>(R.id.et_search).editText.text.toString().trim()

        hideKeyboard(findViewById<VelveVoEditText>(R.id.et_search).editText)

        productPresenter.proSupplier("https://app.example/api/select/fsoSupplierList/", key)

    }

    override fun proSupplierSuccess(pageDataBean: PageBean<ProSupplier>) {
        // The page index comes from the response, not from a local counter, and it drives both the
        // reset and the kind of notification.
        pageIndex = pageDataBean.pageIndex
        // Page 1 means a new search or a reload, so the old rows are dropped before adding.
        if (pageIndex == 1) {
            list.clear()
        }

        // Size taken before addAll is where the insert starts. With 20 rows and 10 new ones, the
        // range starts at 20 and has 10 rows.
        var itemCount = list.size
        var add = pageDataBean.datas.size

        list.addAll(pageDataBean.datas)

        if (pageIndex == 1) {
            // Page 1 gets a full refresh, since the list was cleared and refilled.
            findViewById<VelveVoRecyclerView>(R.id.recycler).notifyDataSetChanged(pageDataBean.totalPage, pageIndex)
        } else {
            findViewById<VelveVoRecyclerView>(R.id.recycler).notifyItemRangeInserted(pageDataBean.totalPage, pageIndex, itemCount, add)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached so later presenter results are not delivered to a destroyed activity.
        productPresenter.detachView()
    }

}
