/*
 * A horizontal scroll view that passes each scroll change to one optional listener, giving it the
 * view itself and the new and old offsets, so that other views can follow it.
 */
package com.erp.aiqin.aiqin.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * A HorizontalScrollView that tells its listener every scroll, so that rows can scroll together.
 */
class MyHorizontalScrollView(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {

    interface OnScrollEventListener {
        fun onScrollChanged(view: MyHorizontalScrollView, l: Int, t: Int, oldl: Int, oldt: Int)
    }

    private var listener: OnScrollEventListener? = null

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun setEventListener(listener: OnScrollEventListener) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}
