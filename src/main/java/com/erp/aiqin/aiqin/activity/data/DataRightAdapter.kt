/*
 * Base adapter for the scrolling cells of the data tables; the row-specific subclasses reuse its
 * binding unchanged.
 */
package com.erp.aiqin.aiqin.activity.data

import android.content.Context
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.RightMoveBean
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

/**
 * The cells of one row's scrolling part: each a heading over its figure.
 */
open class DataRightAdapter(context: Context?, layoutId: Int, loader: ImageLoader?, list: List<RightMoveBean>) :
    CommonAdapter<RightMoveBean>(context, layoutId, loader, list) {

    /**
     * Title and value are both set on every bind, so a recycled cell never keeps an earlier row's
     * text.
     */
    override fun convert(holder: ViewHolder, t: RightMoveBean, position: Int) {
        holder.setText(R.id.tv_cell_title, t.title)
        holder.setText(R.id.tv_cell_value, t.value)
    }
}
