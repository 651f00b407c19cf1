package com.erp.aiqin.aiqin.util

import android.content.Context
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

/**
 * The rows of a TargetPopupWindow; a chosen row goes to the popup's click and closes it.
 */
class TargetPopupAdapter(private val popup: TargetPopupWindow, context: Context, layoutId: Int, loader: ImageLoader?, list: List<String>) :
    CommonAdapter<String>(context, layoutId, loader, list) {

    override fun convert(holder: ViewHolder, item: String, position: Int) {
        holder.setText(R.id.item_text, item)
        holder.setItemOnClickListener {
            popup.click.onPopupClick(position, item)
            popup.dismiss()
        }
    }
}
