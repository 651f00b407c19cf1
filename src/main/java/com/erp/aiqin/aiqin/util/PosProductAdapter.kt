/*
 * Lists products for selection. Tapping a row passes that product to callback and then dismisses
 * the dialog.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.PosProduct
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

class PosProductAdapter(private val callback: (product: PosProduct) -> Unit, private val dialog: AlertDialog, private val activity: Activity, private val data: List<PosProduct>, context: Context, layoutId: Int, loader: ImageLoader?, data2: MutableList<PosProduct>?)
    : CommonAdapter<PosProduct>(context, layoutId, loader, data2) {
    override fun convert(holder: ViewHolder?, bean: PosProduct, position: Int) {
        // The image address puts productCode in its path and asks for a 220 by 220 resize.
        holder!!.initImageData(R.id.image, "https://product-images.example/${bean.productCode}/1.jpg?x-oss-process=image/resize,h_220,w_220")
        // Code and name are joined with no separator, so code "1001" and name "Tea" show as
        // "1001Tea".
        holder.setText(R.id.product_name, "${bean.productCode}${bean.productName}")
        // The cost price follows a yuan sign exactly as stored, with no formatMoney applied.
        holder.setText(R.id.cost_price, "￥${bean.costPrice}")
        holder.setItemOnClickListener(View.OnClickListener {
            callback(bean)
            dialog.dismiss()
        })
    }
}
