/*
 * Holds the activity only to call formatMoney on taxPrice. Context, layout, loader and list go
 * straight to CommonAdapter, which calls convert for each row.
 */
package com.erp.aiqin.aiqin.activity.mine.trace

import android.content.Context
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.formatMoney
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.ImageLoader

/**
 * The lines of a delivery sheet: image, name, price and quantity.
 */
class SubOrderDetailAdapter(private val activity: TraceSubOrderDetailActivity, context: Context, layoutId: Int, loader: ImageLoader?, list: MutableList<ProductBean>) :
    CommonAdapter<ProductBean>(context, layoutId, loader, list) {

    override fun convert(holder: ViewHolder, t: ProductBean, position: Int) {
        // A null image URL is passed as an empty string, with pub_image_placeholder as the
        // placeholder.
        holder.loadImageAnytime(R.id.sub_order_pro_img, t.productImgUrl ?: "", true, R.drawable.pub_image_placeholder)
        holder.setText(R.id.sub_order_pro_name, t.productName)
        holder.setText(R.id.sub_order_pro_price, activity.formatMoney(t.taxPrice))
        // An orderQty of "3" shows as x3.
        holder.setText(R.id.sub_order_pro_qty, "x" + t.orderQty)
    }
}
