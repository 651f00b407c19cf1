package com.erp.aiqin.aiqin.activity.data

import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.view.MyHorizontalScrollView

/** 滚动联动: one row scrolled, the others follow; the offset is kept for rows bound later. */
class DataMainSaleInfoListScrollListener(private val activity: DataMainBaseActivity) : MyHorizontalScrollView.OnScrollEventListener {
    override fun onScrollChanged(view: MyHorizontalScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {
        activity.mOffsetX = l
        for (holder in activity.mViewHolderList) {
            val scrollView = holder.getView<MyHorizontalScrollView>(R.id.hor_item_scrollview)
            if (scrollView !== view) scrollView.scrollTo(l, 0)
        }
    }
}
