/*
 * Binds member search results the same way as PosMemberAdapter: the name with the code in
 * parentheses, points, stored card amount, and a row tap that hands the member to clickBack before
 * dismissing the dialog.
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
import kotlin.jvm.internal.Ref

class PosSearchMemberAdapter(private val clickBack: (bean: PosMemberInfoBean) -> Unit, private val dialog: AlertDialog, private val activity: Activity, private val list: Ref.ObjectRef<List<PosMemberInfoBean>>, context: Context, layoutId: Int, loader: ImageLoader?, data2: MutableList<PosMemberInfoBean>?) :
        CommonAdapter<PosMemberInfoBean>(context, layoutId, loader, data2) {

    override fun convert(holder: ViewHolder?, bean: PosMemberInfoBean, position: Int) {
        // Example: name "Member" with code "M01" displays as "Member(M01)".
        holder!!.setText(R.id.name, "${bean.name}(${bean.code})")
        holder.setText(R.id.points, "${bean.points}")
        holder.setText(R.id.store_card_amount, "${bean.storeCardAmount}")
        holder.setItemOnClickListener(View.OnClickListener {
            // The callback receives the bean bound to this row, so a rebind to another position
            // also changes what a tap delivers.
            clickBack(bean)
            dialog.dismiss()
        })
    }
}
