/*
 * Binds preselected products (name, formatted tax price, image) and lets each row be deleted. A
 * delete removes the item from list, reports it to deleteClick, refreshes the rows and rewrites
 * selectNum with the remaining count.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

class PreSelectProAdapter(private val activity: Activity, private val list: ArrayList<ProductBean>, private val deleteClick: InputClickListener?, private val selectNum: TextView, context: Context, layoutId: Int, imageLoader: ImageLoader, datas: MutableList<ProductBean>) : CommonAdapter<ProductBean>(context, layoutId, imageLoader, datas) {
    override fun convert(holder: ViewHolder?, product: ProductBean, position: Int) {
        holder!!.setText(R.id.tv_pro_name, product.productName)
        holder.setText(R.id.tv_price, formatMoney(activity, product.taxPrice))
        holder.initImageData(R.id.iv_pro_icon, product.imgUrl)
        holder.setOnClickListener(R.id.tv_delete, View.OnClickListener {
            // position is the value captured when the row was bound, and the removed bean is kept
            // so the listener is told which product was removed.
            val bean = list.removeAt(position)
            deleteClick!!.onProductRemoved(bean)
            notifyDataSetChanged()
            updateSelectView()
        })
    }

    private fun updateSelectView(){
        // Example: after one of three products is deleted, the label reads 已选2件.
        selectNum.text="已选"+list.size+"件"
    }

}
