/*
 * Pages through the products a coupon applies to, taking the coupon id and type from the intent.
 * onCreate attaches the presenter, binds an image-and-name adapter over the shared list with a
 * load-more listener, and requests page 1. Each response records its pageIndex and hands the page
 * to recycler.showPage. The presenter is detached in onDestroy.
 */
package com.erp.aiqin.aiqin.activity.home

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.util.showPage
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.erp.ProductBean
import com.velvevo.business.erp.ProductPresenter
import com.velvevo.business.erp.ProductView
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import kotlinx.android.synthetic.main.activity_coupon_pro_check_list.*

/**
 * 优惠券适用商品: the products of the coupon of the extras "id" and "coupon_type", a page at a time.
 */
class CouponProListActivity : BaseActivity(), ProductView {

    private val productPresenter = ProductPresenter()
    private val list = ArrayList<ProductBean>()
    // The last page received. It is 0 before any response, and load-more always asks for pageIndex
    // + 1.
    private var pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_pro_check_list)
        toolbarStyle(title = "优惠券适用商品")
        productPresenter.attachView(this)
        recycler.recyclerView.layoutManager = LinearLayoutManager(this)
        recycler.setAdapter(object : CommonAdapter<ProductBean>(this, R.layout.recycler_item_pos_product, PUBLIC_IMAGE_LOADER, list) {
            override fun convert(holder: ViewHolder, t: ProductBean, position: Int) {
                holder.setImageByUrl(R.id.image, t.productImg)
                holder.setText(R.id.product_name, t.productName)
            }
        }, LoadMoreWrapper.OnLoadMoreListener { load(pageIndex + 1) })
        load(1)
    }

    private fun load(page: Int) {
        // A missing extra is sent as an empty string rather than null.
        productPresenter.getCouponProList("https://app.coupons.example/api/coupon/coupon/product", page,
            intent.getStringExtra("id") ?: "", intent.getStringExtra("coupon_type") ?: "") {
            // This value is taken from the response, not from the requested page, so the next
            // load-more follows the server's numbering.
            pageIndex = it.pageIndex
            recycler.showPage(list, it)
        }
    }

    override fun onDestroy() {
        productPresenter.detachView()
        super.onDestroy()
    }
}
