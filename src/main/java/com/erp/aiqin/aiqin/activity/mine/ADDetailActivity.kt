/*
 * Loads a material page by its `id` extra and flattens the page's product sections into one grid
 * list. onCreate takes the title from the `title` extra and attaches both presenters. It then
 * registers three item delegates and a six-column grid, and wires the network-failure reload.
 * Loading runs in doTimeTask and on that reload, and each load replaces the list. The two goto
 * methods open the product detail screens with the bundle keys those screens read. Both presenters
 * are detached in onDestroy.
 */
package com.erp.aiqin.aiqin.activity.mine

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.home.ProDetailActivity
import com.erp.aiqin.aiqin.activity.home.ProDirectDetailActivity
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.velvevo.velvevo.base.PRO_BANAER_DETAIL_LIST
import com.velvevo.application.base.view.recycler.adapter.MultiItemTypeAdapter
import com.velvevo.business.erp.ADPresenter
import com.velvevo.business.erp.CartPresenter
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.jumpNewPage
import kotlinx.android.synthetic.main.activity_ad_detail.*

/**
 * An ad / material page (extra `id`): its products, one per row (type 5), two (6) or three (7)
 * a row, with the cart buttons of types 5 and 6.
 */
class ADDetailActivity : BaseActivity() {

    val cartPresenter = CartPresenter()
    private val adPresenter = ADPresenter()
    // Every entry has a type from 5 to 7, and the span lookup relies on that.
    private val list = ArrayList<ADRecyclerItemEntity>()
    private lateinit var adapter: MultiItemTypeAdapter<ADRecyclerItemEntity>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_detail)
        toolbarStyle(title = intent.getStringExtra("title") ?: "")
        cartPresenter.attachView(this)
        adPresenter.attachView(this)
        adapter = MultiItemTypeAdapter(this, PUBLIC_IMAGE_LOADER, list)
        adapter.addItemViewDelegate(ADContentRecyclerItem1(this))
        adapter.addItemViewDelegate(ADContentRecyclerItem2(this))
        adapter.addItemViewDelegate(ADContentRecyclerItem3(this))
        // six columns: a row of type 5 takes all, 6 half, 7 a third
        val layoutManager = GridLayoutManager(this, 6)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Type 5 gives 6 / 1 = 6 spans, type 6 gives 6 / 2 = 3, and type 7 gives 6 / 3 = 2.
            // Only types 5..7 reach the list; a type of 4 would divide by zero.
            override fun getSpanSize(position: Int) = 6 / (list[position].type - 4)
        }
        recycler.recyclerView.layoutManager = layoutManager
        recycler.setAdapter(adapter)
        recycler.networkFail.setOnReloadListener { loadMaterial() }
    }

    override fun doTimeTask() {
        loadMaterial()
    }

    private fun loadMaterial() {
        adPresenter.getMaterialDetail(PRO_BANAER_DETAIL_LIST, intent.getStringExtra("id") ?: "", recycler) { detail ->
            if (intent.getStringExtra("title") == null) toolbarStyle(title = detail.name)
            // The list is cleared before refilling, so a reload does not duplicate rows.
            list.clear()
            // only the product sections have rows here
            detail.sections.filter { it.type in 5..7 }.forEach { section ->
                section.products.forEach { list.add(ADRecyclerItemEntity(section.type, it)) }
            }
            recycler.notifyDataSetChanged()
        }
    }

    /** A delivery product's detail. */
    fun gotoProDetail(bean: ProductBean) {
        val bundle = Bundle()
        bundle.putString("productId", bean.productId)
        // A null distDcId is sent as an empty string.
        bundle.putString("dcId", bean.distDcId ?: "")
        jumpNewPage(this, ProDetailActivity::class.java, bundle)
    }

    /** A direct-send product's detail. */
    fun gotoDirtDetail(bean: ProductBean) {
        val bundle = Bundle()
        bundle.putString("productId", bean.productId)
        bundle.putString("supplierId", bean.supplierId)
        // setBuryingPoint is always sent empty from this screen, and a null supplyOrderType
        // becomes an empty string.
        bundle.putString("setBuryingPoint", "")
        bundle.putString("supplyOrderType", bean.supplyOrderType ?: "")
        jumpNewPage(this, ProDirectDetailActivity::class.java, bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        cartPresenter.detachView()
        adPresenter.detachView()
    }
}
