/*
 * Binds seckill product rows (name, image), each with a delete button. A delete removes the entry
 * from list, refreshes every row and rewrites selectNum with the new count; no listener is told
 * about the removal.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.SelectProductBean
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

class SeckillProAdapter(private val list: ArrayList<SelectProductBean>, private val selectNum: TextView, private val activity: Activity, context: Context, layoutId: Int, imageLoader: ImageLoader, datas: MutableList<SelectProductBean>) : CommonAdapter<SelectProductBean>(context, layoutId, imageLoader, datas) {
    override fun convert(holder: ViewHolder?, product: SelectProductBean, position: Int) {
        holder!!.setText(R.id.tv_pro_name, product.name)
        holder.initImageData(R.id.iv_pro_icon, product.imageUrl)
        holder.setOnClickListener(R.id.tv_delete, View.OnClickListener {
            // The index is the position captured at bind time. It is applied to list, the separate
            // constructor argument, and not to datas.
            list.removeAt(position)
            notifyDataSetChanged()
            updateSelectView()
        })
    }

    private fun updateSelectView(){
        selectNum.text="已选"+list.size+"件"
    }

}
