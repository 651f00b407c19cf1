package com.erp.aiqin.aiqin.activity.data

import android.view.ViewTreeObserver
import com.erp.aiqin.aiqin.view.MyHorizontalScrollView

/** Once the freshly bound row [bean] is laid out, its right part takes the others' offset. */
class DataMainSaleInfoListLayoutListener(private val activity: DataMainBaseActivity, val bean: Any,
                                         private val scrollView: MyHorizontalScrollView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        scrollView.scrollTo(activity.mOffsetX, 0)
    }
}
