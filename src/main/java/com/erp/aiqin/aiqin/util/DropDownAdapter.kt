/*
 * Shows each string of a list as one row of a recycler adapter, setting the row's text and
 * attaching a click listener built from this adapter and that string.
 */
package com.erp.aiqin.aiqin.util

import android.content.Context
import androidx.annotation.LayoutRes
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

class DropDownAdapter( internal val outer: DropDownPopupWindow, context: Context, @LayoutRes layoutId: Int, loader: ImageLoader?, dataList: List<String>) : CommonAdapter<String>(context, layoutId, loader, dataList) {
    override fun convert(holder: ViewHolder?, item: String?, position: Int) {
        // Both holder and item are forced non-null here, so a null row throws.
        holder!!.setText(R.id.item_text, item!!)
        holder.setItemOnClickListener(ItemClickListener(this, item))
    }

}
