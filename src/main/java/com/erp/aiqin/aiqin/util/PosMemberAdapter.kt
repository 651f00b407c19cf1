/*
 * Lists member results with name and code, points and stored card amount. Tapping a row hands that
 * member to clickBack and then dismisses the dialog.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.PosMemberInfoBean
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

class PosMemberAdapter(private val clickBack: (bean: PosMemberInfoBean) -> Unit,private val dialog:AlertDialog,private val activity: Activity, private val list: List<PosMemberInfoBean>, context: Context, layoutId: Int, loader: ImageLoader?, data2: MutableList<PosMemberInfoBean>?) :
        CommonAdapter<PosMemberInfoBean>(context, layoutId, loader, data2) {

    override fun convert(holder: ViewHolder?, bean: PosMemberInfoBean, position: Int) {
        // Values are placed in string templates, so any that is null shows as the text "null".
        holder!!.setText(R.id.name, "${bean.name}(${bean.code})")
        holder.setText(R.id.points, "${bean.points}")
        holder.setText(R.id.store_card_amount, "${bean.storeCardAmount}")
        holder.setItemOnClickListener(View.OnClickListener {
            // clickBack runs before dismiss, so the caller receives the member while the dialog is
            // still showing.
            clickBack(bean)
            dialog.dismiss()
        })
    }
}
