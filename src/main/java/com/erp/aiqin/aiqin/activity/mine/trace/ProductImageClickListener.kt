package com.erp.aiqin.aiqin.activity.mine.trace

import android.view.View
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.business.common.TraceBean

/**
 * The package's products: the lines of its delivery sheet.
 */
class ProductImageClickListener(adapter: CommonAdapter<TraceBean>, private val item: TraceBean) : View.OnClickListener {
    override fun onClick(v: View) = SubOrderClickListener(item).onClick(v)
}
