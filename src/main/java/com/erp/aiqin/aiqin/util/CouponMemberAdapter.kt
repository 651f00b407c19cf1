/*
 * Lists the chosen coupon members with nickname, avatar and code. Each row's delete button removes
 * that member from the shared list, redraws the rows and rewrites the selected-count label.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.CouponMemberBean
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

class CouponMemberAdapter(val list: ArrayList<CouponMemberBean>, private val selectNum: TextView, private val activity: Activity, context: Context?, layoutId: Int, loader: ImageLoader?, data: MutableList<CouponMemberBean>?) : CommonAdapter<CouponMemberBean>(context, layoutId, loader, data) {

    override fun convert(holder: ViewHolder?, product: CouponMemberBean, position: Int) {
        holder!!.setText(R.id.product_name, product.nickName)
        holder.initImageData(R.id.image, product.headImg)
        holder.setText(R.id.product_code, product.code)
        holder.setOnClickListener(R.id.delete, View.OnClickListener {
            // The removal runs before notifyDataSetChanged and updateSelectView, so both see the
            // shortened list. The label counts this list, not the data passed to CommonAdapter.
            list.removeAt(position)
            notifyDataSetChanged()
            updateSelectView()
        })
    }

    private fun updateSelectView() {
        selectNum.text = "已选" + list.size + "个"
    }

}
