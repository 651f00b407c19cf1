/*
 * Binds selected stores (name, code), each with a delete button. A delete removes that store from
 * list, redraws the rows and updates selectNum with the remaining count.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.common.DeptBean
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

class StoreSelectAdapter(private val list: ArrayList<DeptBean>, private val selectNum: TextView, private val activity: Activity, context: Context, layoutId: Int, imageLoader: ImageLoader, datas: MutableList<DeptBean>) : CommonAdapter<DeptBean>(context, layoutId, imageLoader, datas) {
    override fun convert(holder: ViewHolder?, product: DeptBean, position: Int) {
        holder!!.setText(R.id.item_name, product.name)
        holder.setText(R.id.item_code, product.code)
        holder.setOnClickListener(R.id.tv_delete, View.OnClickListener {
            // Removal applies the bind-time position to list, not to datas.
            list.removeAt(position)
            notifyDataSetChanged()
            updateSelectView()
        })
    }

    private fun updateSelectView(){
        // The count uses the measure word 个, unlike the product adapters' 件. For example, two
        // stores left gives 已选2个.
        selectNum.text="已选"+list.size+"个"
    }

}
