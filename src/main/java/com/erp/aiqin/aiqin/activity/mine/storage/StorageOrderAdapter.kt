/*
 * Shows each un-stocked order's code. A row tap opens StorageOrderDetailActivity with the order's
 * id, supplyOrderType and bizCategory in the bundle, using the list activity as the starting
 * context.
 */
package com.erp.aiqin.aiqin.activity.mine.storage

import android.os.Bundle
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.StorageOrderBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.jumpNewPage

/**
 * The un-stocked orders; a tap opens the order's detail.
 */
class StorageOrderAdapter(val activity: StorageOrderListActivity, data: List<StorageOrderBean>) :
    CommonAdapter<StorageOrderBean>(activity, R.layout.recycler_item_storage_order, PUBLIC_IMAGE_LOADER, data) {

    override fun convert(holder: ViewHolder, t: StorageOrderBean, position: Int) {
        holder.setText(R.id.item_order_code, t.code)
        // Set on every bind, so a recycled row opens the order it currently shows.
        holder.setItemOnClickListener {
            val bundle = Bundle()
            bundle.putString("id", t.id)
            bundle.putString("supplyOrderType", t.supplyOrderType)
            bundle.putString("bizCategory", t.bizCategory)
            jumpNewPage(activity, StorageOrderDetailActivity::class.java, bundle)
        }
    }
}
