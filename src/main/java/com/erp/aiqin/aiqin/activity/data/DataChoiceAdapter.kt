package com.erp.aiqin.aiqin.activity.data

import android.content.Context
import android.widget.PopupWindow
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

/**
 * The options of a data screen's popup: a tapped option becomes the chosen one of the list and
 * the popup closes, so that its host reads the choice on dismiss.
 */
open class DataChoiceAdapter(private val popup: PopupWindow, context: Context, layoutId: Int, loader: ImageLoader?,
                             private val list: List<DataChoiceBean>) : CommonAdapter<DataChoiceBean>(context, layoutId, loader, list) {

    override fun convert(holder: ViewHolder, t: DataChoiceBean, position: Int) {
        holder.setText(R.id.tv_popup_item, t.name)
        holder.setTextColorRes(R.id.tv_popup_item, if (t.isSelect) R.color.colorPrimary else R.color.color_333333)
        holder.setItemOnClickListener {
            list.forEach { it.isSelect = it === t }
            popup.dismiss()
        }
    }
}
