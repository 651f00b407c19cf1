/*
 * The screen attaches the presenter in onCreate and builds the list in doTimeTask. Page loads go
 * through loadMemberList: on start, on pull-to-refresh and on reload ask for page 1, and load-more
 * asks for the page after pageIndex. Each result has its ticks restored from
 * couponMemberSelectList before showPage merges it into list.
 */
package com.erp.aiqin.aiqin.activity.mine.minapp.coupon

import com.erp.aiqin.aiqin.util.showPage
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.velvevo.velvevo.base.couponMemberSelectList
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.erp.CouponMemberBean
import com.velvevo.business.erp.CouponPresenter
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import kotlinx.android.synthetic.main.activity_coupon_member_list.*
import java.text.DecimalFormat

/**
 * 选择会员: the store's members, page by page; the ones ticked are the coupon's members
 * ([couponMemberSelectList]).
 */
class CouponMemberListActivity : BaseActivity() {
    val format = DecimalFormat("0.00")
    private val couponPresenter = CouponPresenter()
    /**
     * Shared with the adapter; showPage fills it, so it is the rows the screen shows.
     */
    private val list = ArrayList<CouponMemberBean>()
    /**
     * The last page the server reported; load-more asks for pageIndex + 1, so after page 2 the
     * next request is 3.
     */
    private var pageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_member_list)
        toolbarStyle(0, "选择会员")
        couponPresenter.attachView(this)
    }

    override fun doTimeTask() {
        recycler.recyclerView.layoutManager = LinearLayoutManager(this)
        recycler.setAdapter(CouponMemberAdapter(this, this, R.layout.recycler_item_coupon_member, PUBLIC_IMAGE_LOADER, list),
            LoadMoreWrapper.OnLoadMoreListener { loadMemberList(pageIndex + 1, false) })
        recycler.isEnabled = true
        // Pull-to-refresh reloads page 1 without a progress dialog; the network-fail reload keeps
        // the default dialog.
        recycler.setOnRefreshListener { loadMemberList(1, false) }
        recycler.networkFail.setOnReloadListener { loadMemberList(1) }
        loadMemberList(1)
    }

    /**
     * Page [page] of the members; page 1 replaces the list. Members already chosen show ticked.
     */
    private fun loadMemberList(page: Int, isShowDialog: Boolean = true) {
        couponPresenter.getCouponMemberList("https://erp-api.example/api/member/coupon/fcbapp/member/list", page, isShowDialog, recycler) {
            pageIndex = it.pageIndex
            // Ticks come from the shared selection by code, not from the server, so choices made
            // earlier show as ticked.
            it.datas.forEach { member -> member.isSelect = couponMemberSelectList.any { chosen -> chosen.code == member.code } }
            recycler.showPage(list, it)
        }
    }
}
