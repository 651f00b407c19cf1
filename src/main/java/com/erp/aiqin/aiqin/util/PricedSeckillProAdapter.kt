/*
 * Shows each chosen product's name and picture in a list row. The row's delete button removes the
 * item at that row's position from list and sets the selectNum label to the count left.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.SelectProductBean1
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

class PricedSeckillProAdapter(private val list: ArrayList<SelectProductBean1>, private val selectNum: TextView, private val activity: Activity, context: Context, layoutId: Int, imageLoader: ImageLoader, datas: MutableList<SelectProductBean1>) : CommonAdapter<SelectProductBean1>(context, layoutId, imageLoader, datas) {
    override fun convert(holder: ViewHolder?, product: SelectProductBean1, position: Int) {
        // holder is nullable in the override's signature, so a null holder throws here.
        holder!!.setText(R.id.tv_pro_name, product.name)
        holder.initImageData(R.id.iv_pro_icon, product.imageUrl)
        // position is captured when the row is bound. notifyDataSetChanged rebinds every row, so
        // the listeners are set again with their new positions.
        holder.setOnClickListener(R.id.tv_delete, View.OnClickListener {
            // Same delete flow for SelectProductBean1 rows: remove by position, redraw every row,
            // then update the selected count.
            list.removeAt(position)
            notifyDataSetChanged()
            updateSelectView()
        })
    }

    /**
     * With five items left the label reads "已选5件".
     */
    private fun updateSelectView(){
        selectNum.text="已选"+list.size+"件"
    }

}
