/*
 * Shows a paged list of coupons for one status taken from the fragment arguments, and lets the
 * user claim, use or expand each coupon. onAttach reads the status and attaches both presenters,
 * and onActivityCreated builds the adapter, wires up load-more, retry and refresh, then starts the
 * first load. pageIndex is shared paging state: loadList requests pageIndex + 1,
 * couponDetailSuccess1 stores the page the response reports, and each refresh path sets it to 0
 * first so the reload starts at page 1. Each CouponBean1 in list also holds row state
 * (isShowCouponInfo, productList, count), which click handlers change before asking the recycler
 * to redraw.
 */
package com.erp.aiqin.aiqin.activity.mine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.decoration.SpaceGridLayoutDecoration
import com.velvevo.application.base.view.recycler.wrapper.LoadMoreWrapper
import com.velvevo.business.erp.AccountBean
import com.velvevo.business.erp.BrandBean
import com.velvevo.business.erp.CategoryBean
import com.velvevo.business.erp.CouponBean
import com.velvevo.business.erp.CouponBean1
import com.velvevo.business.erp.FlashSaleBean
import com.velvevo.business.erp.PointBean
import com.velvevo.business.erp.ProBrandBean
import com.velvevo.business.erp.ProCategoryBean
import com.velvevo.business.erp.ProPropertyBean
import com.velvevo.business.erp.ProSupplier
import com.velvevo.business.erp.ProductBean
import com.velvevo.business.erp.ProductPresenter
import com.velvevo.business.erp.ProductView
import com.velvevo.business.erp.UserCenterPresenter
import com.velvevo.business.erp.UserCenterView
import com.velvevo.business.erp.UserMsgBean
import com.velvevo.pub.VelveVoFragment
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.notifyReceivers
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.erp.aiqin.aiqin.activity.home.CouponProListActivity
import com.erp.aiqin.aiqin.util.formatPoint

/**
 * Implements both presenter view interfaces. Only couponDetailSuccess1 and receive do real work
 * here, and list is filled only by couponDetailSuccess1.
 */
class CouponsFragment : VelveVoFragment(), UserCenterView, ProductView {
    /**
     * Number of the last page merged into list. At 0, the next loadList asks for page 1.
     */
    var pageIndex = 0
    /**
     * Set once in onAttach. It chooses the endpoint in loadList and the styling, button and click
     * behaviour in the row binder.
     */
    var status: String = ""
    /**
     * The same instance is handed to the adapter, so changing it and then calling a notify or
     * updateData method on the recycler is enough to redraw.
     */
    private val list = ArrayList<CouponBean1>()
    val productPresenter=ProductPresenter()
    val userCenterPresenter = UserCenterPresenter()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        userCenterPresenter.attachView(this)
        productPresenter.attachView(this)
        // The arguments must contain a non-null "status" string, or the !! throws during attach.
        status = arguments!!.getString("status")!!

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout must contain the VelveVoRecyclerView with id recycler, because every later
        // lookup in this class goes through that id.
        return inflater.inflate(R.layout.fragment_coupons, null)
    }

    override fun anyLoad() {
        super.anyLoad()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A one-column grid, so coupons stack vertically and SpaceGridLayoutDecoration can still
        // apply its spacing.
        requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.layoutManager =
            GridLayoutManager(requireActivity(), 1)
        requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).recyclerView.addItemDecoration(
            SpaceGridLayoutDecoration(includeBottom = false)
        )
        // The binder reads status and list when it runs, not when the adapter is built, so a later
        // status change would affect rows bound after it.
        val mCommonAdapter =
            object : CommonAdapter<CouponBean1>(requireActivity(), R.layout.recycler_item_coupons1, null, list) {
                // Every row in one fragment takes the same status branch, because status is fixed
                // for the whole list.
                override fun convert(holder: ViewHolder?, t: CouponBean1?, position: Int) {
                    val pro_recycler: RecyclerView = holder!!.getView(R.id.pro_recycler)
                    val coupon_price: TextView = holder.getView(R.id.coupon_price)
                    val coupon_use: TextView = holder.getView(R.id.coupon_use)
                    val coupon_description: TextView = holder.getView(R.id.coupon_description)
                    // "10": coupons that can be claimed, "0": unused coupons, others: used or expired
                    when (status) {
                        "0" -> {
                            holder.setBackgroundRes(
                                R.id.coupon_use,
                                R.drawable.shape_corner12_stroke_1eb9ff_solid_ffffff
                            )
                            holder.setTextColorRes(R.id.coupon_use, R.color.color_1eb9ff)
                            holder.setTextColorRes(R.id.coupon_usenote, R.color.tv_text_3)
                            holder.setBackgroundRes(R.id.ll_coupons, R.mipmap.coupon_unsue_common_bg)
                            holder.setTextColorRes(R.id.coupon_price, R.color.color_FF4234)
                            holder.setTextColorRes(R.id.coupon_use_range, R.color.color_FF4234)
                        }
                        "10" -> {
                            holder.setBackgroundRes(
                                R.id.coupon_use,
                                R.drawable.shape_corner12_padding_solid_1eb9ff
                            )
                            holder.setTextColorRes(R.id.coupon_use, R.color.white)
                            holder.setTextColorRes(R.id.coupon_usenote, R.color.tv_text_3)
                            // A claimable coupon with useRange "1" gets the alternate background
                            // and blue price text. Any other value, including null, gets the
                            // orange style.
                            if (!t!!.useRange.isNullOrEmpty() && t.useRange == "1") {
                                holder.setBackgroundRes(R.id.ll_coupons, R.mipmap.coupon_get_other_bg)
                                holder.setTextColorRes(R.id.coupon_use_range, R.color.color_1eb9ff)
                                holder.setTextColorRes(R.id.coupon_price, R.color.color_1eb9ff)
                            } else {
                                holder.setBackgroundRes(R.id.ll_coupons, R.mipmap.coupon_get_common_bg)
                                holder.setTextColorRes(R.id.coupon_use_range, R.color.color_FD8201)
                                holder.setTextColorRes(R.id.coupon_price, R.color.color_FD8201)
                            }
                        }
                        else -> {
                            holder.setTextColorRes(R.id.coupon_usenote, R.color.tv_text_9)
                            holder.setBackgroundRes(R.id.ll_coupons, R.mipmap.coupon_used_bg)
                            holder.setTextColorRes(R.id.coupon_use_range, R.color.customer_gray_1)
                            holder.setTextColorRes(R.id.coupon_price, R.color.customer_gray_1)

                        }
                    }
                    // t is asserted non-null here, so every later use of t inside this binder
                    // relies on this check.
                    holder.setText(R.id.coupon_usenote, t!!.ruleName)
                    val couponThreshold = t.couponThreshold
                    // Example: a threshold of "50" is above 0, so the label includes 50. A null,
                    // empty or "0" threshold falls through to the no-threshold label.
                    holder.setText(
                        R.id.coupon_use_range,
                        if (!couponThreshold.isNullOrEmpty() && couponThreshold.toDouble() > 0) "满${t.couponThreshold}元使用" else "无门槛"
                    )
                    formatPoint(coupon_price, t.faceVale.toString(), true)
                    holder.setText(R.id.coupon_count, "剩${t.count}张")
                    if (t.begDate.isNullOrEmpty()) {
                        holder.setText(R.id.coupon_time, "")
                    } else {
                        // Only the text before the first space of each time is kept, so a
                        // date-and-time value shows as its date part alone.
                        holder.setText(
                            R.id.coupon_time,
                            "${t.begDate.split(" ")[0]}至${t.endDate.split(" ")[0]}"
                        )

                    }

                    // Claimable and unused coupons show a text button and the description block.
                    // For claimable ones the button text is then overwritten, and the validity
                    // range is replaced by the claim window.
                    if ((status == "10") || status == "0") {
                        coupon_use.text = "去使用"
                        if (status == "10") {
                            coupon_use.text = "立即领取"
                            if (t.receiveBegTime.isNullOrEmpty()) {
                                holder.setText(R.id.coupon_time, "")
                            } else {
                                holder.setText(
                                    R.id.coupon_time,
                                    "${t.receiveBegTime.split(" ")[0]}至${t.receiveEndTime.split(" ")[0]}"
                                )

                            }
                        }

                        // Missing franchisee, note or remark fields are shown as an empty value
                        // after their label instead of "null".
                        holder.setText(R.id.coupon_info_so, "加盟商：${t.franchiseeName ?: ""}")
                        holder.setText(R.id.coupon_info_usenote, "使用要求：${t.useNote ?: ""}")
                        holder.setText(R.id.coupon_info_description, "摘要：${t.remark ?: ""}")
                        holder.setVisible(R.id.coupon_description_cl, true)
                        holder.setVisible(R.id.coupon_use_tag, false)
                    } else {
                        // Other statuses hide the description block and show a stamp image. "1"
                        // gets the used stamp, and every other value gets the expired stamp.
                        holder.setVisible(R.id.coupon_description_cl, false)
                        holder.setVisible(R.id.coupon_use_tag, true)
                        if (status == "1") {
                            holder.setImageResource(R.id.coupon_use_tag, R.mipmap.coupon_used_tag)
                        } else {
                            holder.setImageResource(R.id.coupon_use_tag, R.mipmap.coupon_used_expire)
                        }
                    }

                    // isShowCouponInfo is the expanded flag for this coupon. The arrow points up
                    // when expanded, and the product strip is shown only once images have been
                    // loaded for the coupon.
                    if (t.isShowCouponInfo) {
                        var drawable = resources.getDrawable(R.mipmap.coupon_info_up)
                        coupon_description.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                        holder.setVisible(R.id.coupon_info_cl, true)
                        holder.setVisible(
                            R.id.coupon_product_cl,
                            t.productList != null && t.productList.isNotEmpty()
                        )
                        // The franchisee line inside the expanded block appears only in the unused
                        // tab.
                        if (status == "0") {
                            holder.setVisible(R.id.coupon_info_so, true)
                        } else {
                            holder.setVisible(R.id.coupon_info_so, false)
                        }

                    } else {
                        coupon_description.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            resources.getDrawable(R.mipmap.coupon_info_down),
                            null
                        )
                        holder.setVisible(R.id.coupon_product_cl, false)
                        holder.setVisible(R.id.coupon_info_cl, false)
                    }
                    // Tapping the description toggles the expanded state. If product images were
                    // loaded earlier, it toggles right away. Otherwise it first fetches page 1 of
                    // the coupon's products, keeps only their image URLs and then toggles. An
                    // empty result leaves productList empty, so the next tap sends the request
                    // again.
                    holder.setOnClickListener(R.id.coupon_description, View.OnClickListener {
                        if (t.productList != null && t.productList.isNotEmpty()) {
                            t.isShowCouponInfo = !t.isShowCouponInfo
                            requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).updateData()
                        } else {
                            productPresenter.getCouponProList(
                                "https://app.coupons.example/api/coupon/coupon/product",
                                1,
                                couponId = t.id,
                                couponType = if (status == "10") "0" else "1"

                            ) {
                                val data = it.datas
                                val productList = ArrayList<String>()
                                data.forEach {
                                    productList.add(it.productImg)
                                }
                                t.productList = productList
                                t.isShowCouponInfo = !t.isShowCouponInfo
                                requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).updateData()

                            }
                        }
                    })
                    // Opens the full product list for this coupon.
                    holder.setOnClickListener(
                        R.id.product_more_cl,
                        View.OnClickListener {
                            jumpActivity(t.id, if (status == "10") "0" else "1")
                        }
                    )
                    // In the claimable tab the button claims the coupon. On success it lowers the
                    // shown count by one, redraws, broadcasts "refresh_coupon_list" so an
                    // unused-coupon tab reloads, and then reloads this list from page 1. In all
                    // other tabs it opens the product list with type "1".
                    holder.setOnClickListener(R.id.coupon_use, View.OnClickListener {
                        if (status == "10") {
                            userCenterPresenter.getCoupon(
                                "https://app.coupons.example/api/coupon/receive/coupon",
                                t.id
                            ) {
                                t.count--
                                requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).updateData()
                                notifyReceivers("refresh_coupon_list")
                                pageIndex = 0
                                loadList(false)
                            }
                        } else {
                            jumpActivity(t.id, "1")
                        }
                    })
                    // The horizontal image strip is bound only for claimable or unused coupons
                    // that have product images.
                    if ((status == "10" || status == "0") && t.productList != null && t.productList.isNotEmpty()) {
                        // A new image adapter is built each time the row is bound, so a recycled
                        // row never keeps another coupon's images.
                        val imageAdapter = object : CommonAdapter<String>(
                            requireActivity(),
                            R.layout.recycler_item_image_wrap, PUBLIC_IMAGE_LOADER,
                            t.productList
                        ) {
                            override fun convert(holder: ViewHolder?, productImg: String?, position: Int) {
                                holder!!.setImageByUrl(R.id.image, productImg)
                            }
                        }
                        pro_recycler.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                        // A horizontal linear layout makes the product images scroll sideways
                        // inside the coupon card.
                        pro_recycler.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                        pro_recycler.adapter = imageAdapter
                    }
                }

            }

        // Load-more asks for the next page without a progress dialog.
        requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).setAdapter(mCommonAdapter,
            LoadMoreWrapper.OnLoadMoreListener {
                loadList(false)
            })
        // Retrying after a network failure uses the default dialog, the same as the first load.
        requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).networkFail.setOnReloadListener(View.OnClickListener {
            loadList()
        })
        requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).isEnabled = true
        requireView().findViewById<VelveVoRecyclerView>(R.id.recycler)
            .setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
                pageIndex = 0
                loadList(false)
            })
        // The first load runs with pageIndex still 0, so it requests page 1 with a progress
        // dialog.
        loadList()

    }

    /**
     * CouponProListActivity receives the coupon under "id" and the coupon type string under
     * "coupon_type".
     */
    fun jumpActivity(id: String, coupon_type: String) {
        val bundle = Bundle()
        bundle.putString("id", id)
        bundle.putString("coupon_type", coupon_type)
        jumpNewPage(requireActivity(), CouponProListActivity::class.java, bundle)
    }

    /**
     * Page 1 replaces the whole list, and any later page is appended. Example: with 20 rows shown
     * and a page 2 of 10 rows, oldSize is 20, so 10 insertions are reported starting at position
     * 20. totalPage and pageIndex let the recycler decide whether more pages remain to be loaded.
     */
    override fun couponDetailSuccess1(pageDataBean: PageBean<CouponBean1>) {
        super.couponDetailSuccess1(pageDataBean)
        pageIndex = pageDataBean.pageIndex
        if (pageIndex == 1) {
            list.clear()
            list.addAll(pageDataBean.datas)
            requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).notifyDataSetChanged(
                pageDataBean.totalPage,
                pageIndex
            )
        } else {
            val oldSize = list.size
            this.list.addAll(pageDataBean.datas)
            requireView().findViewById<VelveVoRecyclerView>(R.id.recycler).notifyItemRangeInserted(pageDataBean.totalPage, pageIndex, oldSize, pageDataBean.datas.size)
        }
    }

    /**
     * Claimable coupons ("10") come from the available-coupon endpoint through getCouponList, and
     * every other status comes from couponDetail1. Both request the page after pageIndex and pass
     * status along.
     */
    fun loadList(isShowDialog: Boolean=true) {
        if (status == "10") {
            userCenterPresenter.getCouponList(
                "https://app.coupons.example/api/coupon/avaiable/page",
                pageIndex + 1,
                status = status,
                isShowDialog = isShowDialog
            )
        } else {
            userCenterPresenter.couponDetail1(
                "https://app.coupons.example/api/coupon/page",
                pageIndex + 1,
                status = status,
                isShowDialog = isShowDialog
            )
        }
    }

    /**
     * Both presenters are detached here, so late answers are dropped.
     */
    override fun onDetach() {
        super.onDetach()
        userCenterPresenter.detachView()
        productPresenter.detachView()
    }

    /**
     * Broadcast hook. Only "refresh_coupon_list" is handled, and only the unused tab reloads from
     * page 1, so a coupon claimed in another tab shows up there. Other tabs ignore the broadcast.
     */
    override fun receive(
        type: String,
        list: MutableList<String>?,
        orderQty: String,
        index: Int,
        any: Any?
    ) {
        super.receive(type, list, orderQty, index, any)
        when (type) {
            "refresh_coupon_list" -> {
                if (status == "0") {
                    pageIndex = 0
                    loadList(false)
                }

            }
        }
    }
    /**
     * This and the remaining overrides only forward to super. They add nothing beyond the
     * interface defaults.
     */
    override fun accountDetailFail() {
        super.accountDetailFail()
    }

    override fun accountDetailSuccess(
        pageDataBean: PageBean<AccountBean>,
        balance: String,
        availableBalance: String
    ) {
        super.accountDetailSuccess(pageDataBean, balance, availableBalance)
    }

    override fun couponDetailFail() {
        super.couponDetailFail()
    }

    override fun couponDetailSuccess(pageDataBean: PageBean<CouponBean>) {
        super.couponDetailSuccess(pageDataBean)
    }

    override fun getDutyListSucess(pageDataBean: PageBean<ProBrandBean>) {
        super.getDutyListSucess(pageDataBean)
    }

    override fun loadUserMsgSuccess(userMsgBean: UserMsgBean) {
        super.loadUserMsgSuccess(userMsgBean)
    }

    override fun pointDetailFail() {
        super.pointDetailFail()
    }
    override fun pointDetailSuccess(pageDataBean: PageBean<PointBean>, pointsTotalAmount: String) {
        super.pointDetailSuccess(pageDataBean, pointsTotalAmount)
    }

    override fun productListFailure() {
        super.productListFailure()
    }


    override fun proCategoryBrandSucess(
        code: String,
        icon: String,
        name: String,
        defaultNumber: String,
        list: MutableList<CategoryBean>?,
        list1: MutableList<BrandBean>?
    ) {
        super.proCategoryBrandSucess(code,icon,name,defaultNumber,list,list1)
    }
    override fun proCategoryFail() {
        super.proCategoryFail()
    }

    override fun proCategorySuccess(
        list: MutableList<ProCategoryBean>?,
        parentId: String
    ) {
        super.proCategorySuccess(list, parentId)
    }

    override fun proCategorySuccess1(
        list: MutableList<ProCategoryBean>?,
        parentId: String,
        code: String
    ) {
        super.proCategorySuccess1(list, parentId, code)

    }

    override fun proCategorySuccessError() {
        super.proCategorySuccessError()
    }
    override fun proBrandSuccess(pageDataBean: PageBean<ProBrandBean>) {
        super.proBrandSuccess(pageDataBean)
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

    override fun productListSuccess(pageDataBean: PageBean<ProductBean>) {
        super.productListSuccess(pageDataBean)
    }
    override fun selectCouponFailure(i: Int) {
        super.selectCouponFailure(i)
    }

    override fun selectCouponSuccess(totalDiscount: String, i: Int) {
        super.selectCouponSuccess(totalDiscount, i)
    }
    override fun proSupplierSuccess(pageDataBean: PageBean<ProSupplier>) {
        super.proSupplierSuccess(pageDataBean)
    }


}
