/*
 * Shows the logistics of an order. onCreate reads which kind of order opened the screen.
 * doTimeTask builds the package list and asks TracePresenter for trace data from an endpoint
 * chosen by those flags. The presenter callbacks then pick the display. A single package goes to a
 * TraceDetailFragment in fragment_container, several packages fill mData for the recycler, and a
 * message list hides the recycler and shows one text block. mData is the list shared between the
 * adapter and getTraceListSuccess.
 */
package com.erp.aiqin.aiqin.activity.mine.trace

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.decoration.SpaceGridLayoutDecoration
import com.velvevo.business.common.TDetailBean
import com.velvevo.business.common.TraceBean
import com.velvevo.business.common.TracePresenter
import com.velvevo.business.common.TraceView
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import kotlinx.android.synthetic.main.activity_trace_list.*

/**
 * 查看物流
 */
class TraceListActivity : BaseActivity(), TraceView {

    private val mTracePresenter = TracePresenter()
    // Backing list of the adapter built in doTimeTask. Only getTraceListSuccess adds to it and
    // nothing clears it, so each multi-package result is appended after any earlier one.
    private val mData = ArrayList<TraceBean>()
    var isFromMinAppOrder = false // 小程序订单
    var isFromSupplyOrder = false // 供应链
    var fromType = "0" // 为"1"时隐藏物流布局
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trace_list)
        toolbarStyle(titleContent = "查看物流")
        // The presenter is attached here, before doTimeTask sends any request through it.
        mTracePresenter.attachView(this)
        // Both flags default to false when the extra is absent, and together they decide the
        // endpoint in doTimeTask.
        isFromMinAppOrder = intent.getBooleanExtra("BUNDLE_ODA_IS_FROM_MIN_APP_ORDER", false)
        isFromSupplyOrder = intent.getBooleanExtra("BUNDLE_ODA_IS_FROM_ORDER_TYPE", false)
    }

    override fun doTimeTask() {
        val mAdapter = object : CommonAdapter<TraceBean>(
            false,
            this, R.layout.recycler_item_trace, PUBLIC_IMAGE_LOADER, mData
        ) {
            override fun convert(holder: ViewHolder?, item: TraceBean?, position: Int) {
                if (fromType == "1") {
                    holder!!.setVisible(R.id.trace_log_layout, false)

                } else {
                    holder!!.setVisible(R.id.trace_log_layout, true)
                }
                // Package numbers are one-based, so position 0 is shown as package 1.
                holder.setText(R.id.tv_index, "包裹" + (position + 1) + ":")
                holder.setText(R.id.status, item!!.status)
                // Row listeners receive the bound item, and some also receive the adapter and
                // position, so each click acts on that row's package.
                holder.setOnClickListener(R.id.trace_detail, TraceDetailClickListener(this, item, position))
                holder.loadImageAnytime(
                    R.id.img_prod,
                    item.productImgUrl ?: "",
                    true,
                    R.drawable.pub_image_placeholder
                )
                holder.setOnClickListener(
                    R.id.img_prod,
                    ProductImageClickListener(this, item)
                )
                holder.setText(
                    R.id.prod_count2,
                    "共${item.productCount}种商品"
                )
                holder.setText(R.id.transport_name, item.logisticsName)
                holder.setText(R.id.transport_no, item.logisticsNo)
                holder.setOnClickListener(
                    R.id.copy,
                    LogisticsClickListener(item)
                )
                holder.setText(R.id.transport_shipping_point, item.dcName ?: "")
                holder.setText(R.id.transport_sub_order, item.subOrderCode ?: "")
                holder.setOnClickListener(R.id.sub_order, SubOrderClickListener(item))
                // Only the first entry of details is shown as the latest trace line and time, so
                // each TraceBean listed here needs at least one detail.
                holder.setText(
                    R.id.trace_last,
                    item.details[0].msg
                )
                holder.setText(
                    R.id.trace_time,
                    item.details[0].traceTime
                )
            }
        }
        recycler.recyclerView.layoutManager = GridLayoutManager(this, 1)
        recycler.recyclerView.addItemDecoration(SpaceGridLayoutDecoration(0f, false, false))
        recycler.setAdapter(mAdapter)
        // The supply flag only matters for mini-app orders. A supply order not from the mini app
        // still uses the general trace endpoint.
        val url = if(isFromMinAppOrder){
            if(isFromSupplyOrder){
                 "https://api.shop.example/api/order/supplier/trace"
            }else{
                "https://api.shop.example/api/miniapp/order/orderpackage"
            }
        }else "https://api.shop.example/api/order/trace/"

        // The order id extra is required. If it is missing, the !! throws before any request is
        // sent.
        mTracePresenter.getTraceList(
            url,
            intent.getStringExtra("id")!!
        )
    }

    override fun getTraceListSuccess(traceList: List<TraceBean>) {
        // Exactly one package goes to the fragment without package numbering. Zero, two or more
        // take the list branch, where an empty result adds nothing and the list stays as it was.
        if (traceList.size == 1) {
            fragment_container.visibility = View.VISIBLE
            val trackDetailFragment = TraceDetailFragment()
            trackDetailFragment.traceBean = traceList[0]  // 订单内只有一个物流显示
            trackDetailFragment.showIndex = false  // 订单内只有一个物流不显示包裹
            trackDetailFragment.isFromMinAppOrder = isFromMinAppOrder
                trackDetailFragment.isFromSupplyOrder = isFromSupplyOrder
            supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container,
                trackDetailFragment
            )
                .commit()

        } else {
            mData.addAll(traceList)
            recycler.notifyDataSetChanged()
        }
    }

    // 物流信息列表接口显示的物流信息
    override fun getTraceListMsg(details: List<TDetailBean>) {
        group_msg.visibility = View.VISIBLE
        // Message mode replaces the package list instead of sitting beside it.
        recycler.visibility = View.GONE
        layout.setBackgroundColor(resources.getColor(R.color.pub_white)) // 背景色修改
        // As in the list rows, only the first detail is read, so details must not be empty.
        order_msg.text = details[0].msg
        order_time.text = details[0].traceTime
    }

}
