/*
 * Shows a paged, searchable list of business units for the user to pick from. doTimeTask reads the
 * launch flag and the headquarters preference, attaches the presenters, sets up the recycler and
 * requests the first page. The search box, clear button, retry, pull-to-refresh and load-more all
 * go through loadData. deptListSuccess then either replaces the shared list with page one or
 * appends a later page, and the adapter reads that same list. Back navigation goes through
 * clickBack, which returns to login when the screen was opened from there.
 */
package com.erp.aiqin.aiqin.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.common.DeptBean
import com.velvevo.business.common.DeptListPresenter
import com.velvevo.business.common.DeptListView
import com.velvevo.business.common.LogoutPresenter
import com.velvevo.business.common.SelectDeptPresenter
import com.velvevo.business.common.SelectDeptView
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_SESSION_ID
import com.velvevo.pub.util.hideKeyboard
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.jumpNewPageFromLeft
import com.velvevo.pub.util.putSharedPreString
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.erp.aiqin.aiqin.base.BaseActivity
import kotlinx.android.synthetic.main.activity_store.*

class StoreActivity : BaseActivity(), DeptListView, SelectDeptView {

    /**
     * 是否从登录页面进去
     */
    private var isFromLoginActivity: Boolean = false
    /**
     * 是否显示总部数据
     */
    private var isShowHoData: Boolean = false

    private val deptListPresenter = DeptListPresenter()
    // Not private because StoreItemClickListener reaches it through the adapter to send the
    // selection request.
    val selectDeptPresenter = SelectDeptPresenter()
    private val logoutPresenter = LogoutPresenter()

    // Holds the last page number the server reported, and 0 means nothing is loaded yet. loadData
    // asks for pageIndex + 1, so 0 requests page 1; after page 2 arrives it is 2, and load-more
    // requests page 3.
    var pageIndex = 0
    // Backing list handed to StoreAdapter. It is changed in place, and the recycler is then told
    // which range changed.
    val list = ArrayList<DeptBean>()

    // Forwards to DeptListView's own implementation; the list updates happen in deptListSuccess.
    override fun loadSuccess(data: PageBean<DeptBean>) {
        super<DeptListView>.loadSuccess(data)
    }

    override fun searchSuccess(data: PageBean<DeptBean>) {
        super<DeptListView>.searchSuccess(data)
    }

    override fun selectDeptSuccess() {
        super<SelectDeptView>.selectDeptSuccess()
    }

    override fun silentSelectDeptFail() {
        super<SelectDeptView>.silentSelectDeptFail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store)
        toolbarStyle(title = "选择业务单位", leftImg = true)
    }

    override fun doTimeTask() {
        isFromLoginActivity = intent.getBooleanExtra(BUNDLE_IS_FROM_LOGINACTIVITY,false)


        // Read before the first loadData so that deptListSuccess knows whether to add the
        // headquarters row.
        isShowHoData = getSharedPreBoolean("SP_LOGIN_IS_SHOW_STORE_ALL", false)
        // The presenters are attached before any request is sent, so their callbacks have a view
        // to report to.
        deptListPresenter.attachView(this)
        selectDeptPresenter.attachView(this)
        logoutPresenter.attachView(this)

        initRecycler()

        et_search.editText.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            // 监听键盘事件
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only the key-down half of Enter runs a search and consumes the event; key-up and
                // every other key return false.
                if (event!!.action == KeyEvent.ACTION_DOWN) {
                    LogUtil_d("EditTextUtil", "OnKeyListener")
                    // 执行搜索事件
                    hideKeyboard(et_search.editText)
                    // A new search restarts from page 1, using the current trimmed text as the
                    // condition.
                    pageIndex = 0
                    loadData()
                    return@OnKeyListener true
                }
            }
            false
        })

        et_search.setClearListener(View.OnClickListener {
            // 清空输入框的点击事件
            hideKeyboard(et_search.editText)
            pageIndex = 0
            loadData()
        })

        loadData()
    }

    // The dialog shows for first loads, searches, clears and retries; load-more and
    // pull-to-refresh pass false.
    private fun loadData(isShowDialog: Boolean = true){
        deptListPresenter.deptList(
                "https://app.retail.example/api/auth/bizdepts",
                pageIndex = pageIndex + 1,
                condition = et_search.editText.text.toString().trim(),
                isShowDialog = isShowDialog
        )
    }

    private fun initRecycler() {
        val adapter =
                StoreAdapter(this, this, R.layout.recycler_item_store, data = list)
        recycler.recyclerView.layoutManager = LinearLayoutManager(this)
        recycler.recyclerView.addItemDecoration(LineLinearLayoutDecoration(16F, 16F))
        recycler.setAdapter(adapter, LoadMoreWrapper.OnLoadMoreListener {
            // 加载更多
            loadData(false)
        })
        // Retry after a network failure restarts from page 1 with the dialog, unlike
        // pull-to-refresh.
        recycler.networkFail.setOnReloadListener {
            // 重新加载
            pageIndex = 0
            loadData()
        }
        // 上拉 or 下拉 接口
        recycler.isEnabled = true
        recycler.setOnRefreshListener {
            // 刷新
            pageIndex = 0
            loadData(false)
        }
    }

    override fun deptListSuccess(data: PageBean<DeptBean>) {
        // The total is cached only for an unfiltered query, so a search result count never
        // overwrites it.
        if (et_search.editText.text.toString().trim().isEmpty()) {
            putSharedPreString("store_numbers", data.totalCount.toString())
        }
        pageIndex = data.pageIndex
        // Page 1 replaces the whole list; later pages fall through and are appended.
        if (pageIndex == 1) {
            // 如果是第一页，即清空所有的数据
            if (data.datas.isEmpty() && et_search.editText.text.toString().trim().isNotEmpty()) {
                showToast("没有搜索到可以匹配的内容！")
            }
            list.clear()
            list.addAll(data.datas)

            val bean =
                    DeptBean("0      ", "总部", null, "1001576085070235518")
            // 判断一下是否显示“总部”
            if (data.datas.size > 0 && et_search.editText.text.toString().trim().isEmpty() &&
                    isShowHoData) {
                // 只有未搜索且有数据的时候才添加 总部
                list.add(0, bean)
            }

            pageIndex = data.pageIndex
            recycler.notifyDataSetChanged(data.totalPage, data.pageIndex)
            return
        }

        // The size is read before addAll so the inserted range starts after the existing rows.
        // With 21 rows and 20 new ones, the new items sit at positions 21 to 40.
        val oldDataCount = list.size
        val addCount = data.datas.size
        list.addAll(data.datas)

        recycler.notifyItemRangeInserted(
                data.totalPage,
                data.pageIndex,
                oldDataCount,
                addCount
        )
    }

    override fun deptListFailure() {
        recycler.failure(false)
    }

    override fun loadFail() {
        recycler.failure(false)
    }

    // Hardware back is routed to clickBack, so it follows the same path as the toolbar back
    // action.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 返回键交给 clickBack 处理
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                clickBack()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun clickBack() {
        // When opened from login, the session id is emptied and the login screen reopened, so
        // leaving without choosing a unit does not keep the session.
        if(isFromLoginActivity){
            PUBLIC_SESSION_ID = ""
            jumpNewPageFromLeft(this, LoginActivity::class.java)
            this.finish()
        }else{
            super.clickBack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        deptListPresenter.detachView()
        selectDeptPresenter.detachView()
    }
}
