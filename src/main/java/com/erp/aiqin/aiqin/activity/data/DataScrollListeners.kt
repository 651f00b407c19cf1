package com.erp.aiqin.aiqin.activity.data

import android.view.ViewTreeObserver
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.BizdeptBean
import com.velvevo.business.erp.SoSaleDetailBean
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.view.MyHorizontalScrollView

/**
 * Scrolls the right part of every row in [holders] to [x], [source] excepted.
 */
private fun scrollRows(holders: List<ViewHolder>, source: MyHorizontalScrollView, x: Int) {
    for (holder in holders) {
        val scrollView = holder.getView<MyHorizontalScrollView>(R.id.hor_item_scrollview)
        if (scrollView !== source) scrollView.scrollTo(x, 0)
    }
}

/** 滚动联动: one row scrolled, the others follow; the offset is kept for rows bound later. */
class DataMainSaleInfoListScrollListener(private val adapter: DataMainSaleInfoListContentAdapter) : MyHorizontalScrollView.OnScrollEventListener {
    override fun onScrollChanged(view: MyHorizontalScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {
        adapter.activity.mOffsetX = l
        scrollRows(adapter.activity.mViewHolderList, view, l)
    }
}

class DataMainStoreKindSaleScrollListener(private val adapter: DataMainStoreKindSaleContentAdapter) : MyHorizontalScrollView.OnScrollEventListener {
    override fun onScrollChanged(view: MyHorizontalScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {
        adapter.activity.mOffsetX = l
        scrollRows(adapter.activity.mViewHolderList, view, l)
    }
}

/** Once the freshly bound row [bean] is laid out, its right part takes the others' offset. */
class DataMainSaleInfoListLayoutListener(private val adapter: DataMainSaleInfoListContentAdapter, val bean: SoSaleDetailBean,
                                         private val scrollView: MyHorizontalScrollView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        scrollView.scrollTo(adapter.activity.mOffsetX, 0)
    }
}

class DataMainStoreKindSaleLayoutListener(private val adapter: DataMainStoreKindSaleContentAdapter, val bean: BizdeptBean,
                                          private val scrollView: MyHorizontalScrollView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        scrollView.scrollTo(adapter.activity.mOffsetX, 0)
    }
}
