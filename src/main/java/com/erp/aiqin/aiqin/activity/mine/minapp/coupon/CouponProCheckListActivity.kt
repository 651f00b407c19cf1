/*
 * Shows the products attached to one coupon, identified by the "couponId" intent extra. onCreate
 * reads that id and attaches the presenter. doTimeTask builds the adapter over the shared proList,
 * wires the recycler and issues the first load with a dialog. Pull-to-refresh and load-more both
 * repeat the same coupon-detail request without a dialog. Each load replaces the whole list rather
 * than appending a page.
 */
package com.erp.aiqin.aiqin.activity.mine.minapp.coupon

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.SpaceGridLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.erp.CouponPresenter
import com.velvevo.business.erp.SelectProductBean1
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.util.formatMoney
import kotlinx.android.synthetic.main.activity_coupon_pro_check_list.*
import java.text.DecimalFormat

/**
 * 优惠券已选商品列表
 */
class CouponProCheckListActivity : BaseActivity() {
    /**
     * Assigned only in doTimeTask, so it must run before anything reads this field.
     */
    private lateinit var linearAdapter: CommonAdapter<SelectProductBean1>
    private val couponPresenter = CouponPresenter()
    /**
     * Backing list shared with the adapter; loads mutate it in place instead of reassigning it.
     */
    private val proList = ArrayList<SelectProductBean1>()
    private val format = DecimalFormat("0.00")
    /**
     * Set in initData; loadProductList sends this id with every request.
     */
    private var couponId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_coupon_pro_check_list)

        toolbarStyle(0, "已选商品")
        initData()

    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // The activity requires a "couponId" extra; if it is absent, the !! throws
        // NullPointerException.
        couponId = intent.getStringExtra("couponId")!!

        // The presenter is attached here, ahead of the requests made from doTimeTask.
        couponPresenter.attachView(this)
    }

    override fun doTimeTask() {
        val context = this@CouponProCheckListActivity
        linearAdapter = object : CommonAdapter<SelectProductBean1>(
            context,
            R.layout.recycler_item_coupon_check_list,
            PUBLIC_IMAGE_LOADER,
            proList
        ) {
            override fun convert(holder: ViewHolder, itemData: SelectProductBean1, position: Int) {
                holder.setText(R.id.product_name, "${itemData.name}" + "  ${itemData.name}")
                holder.initImageData(R.id.product_img, itemData.imageUrl)
                holder.setText(R.id.current_price, "价格:" + this@CouponProCheckListActivity.formatMoney(itemData.price2))

            }
        }
        recycler.recyclerView.layoutManager = GridLayoutManager(context, 1)
        recycler.recyclerView.addItemDecoration(SpaceGridLayoutDecoration(0f, false, false, false, false))
        // Load-more issues the same full detail request as a refresh, so scrolling to the end
        // reloads the complete product list.
        recycler.setAdapter(linearAdapter, object : LoadMoreWrapper.OnLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadProductList(false)
            }
        })
        recycler.setEnabled(true)
        recycler.changeLoadMoreViewBg(R.color.white)
        recycler.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadProductList(false)
            }
        })

        // The initial load uses the default isShowDialog = true, unlike refresh and load-more,
        // which pass false.
        loadProductList()
    }

    /**
     * 获取商品详情
     */
    private fun loadProductList(isShowDialog:Boolean = true) {
        couponPresenter.getCouponDetail("https://app-api.example/api/member/coupon/fcbapp/detail",couponId, isShowDialog) {

            val proData = ArrayList<SelectProductBean1>()
            // proList is replaced only when the first result and its productList are non-null;
            // otherwise the rows already shown stay unchanged.
            if (it[0]!=null && it[0].productList!=null){
                proData.addAll(it[0].productList)
                // The list is cleared and refilled rather than reassigned, so the adapter keeps
                // its reference to the same list object.
                proList.clear()
                proList.addAll(proData)
                recycler.notifyDataSetChanged()
            }
        }
    }
}
