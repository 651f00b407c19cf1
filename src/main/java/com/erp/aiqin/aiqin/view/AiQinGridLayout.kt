package com.erp.aiqin.aiqin.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout

/**
 * Cells in rows of `android:columnCount` (default 4), each a column's share of the width given
 * to [addCommonView].
 */
class AiQinGridLayout(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {

    private var space = 0f

    init {
        if (columnCount == UNDEFINED) columnCount = 4
    }

    /**
     * Adds [view] as a cell of width [totalWidth] / columns; with a [ratio], its height is that
     * width times the ratio.
     */
    fun addCommonView(view: View, totalWidth: Int, ratio: Float = 0f) {
        (view.parent as? ViewGroup)?.removeView(view)
        val gap = (space * resources.displayMetrics.density).toInt()
        val width = totalWidth / columnCount - gap
        val params = LayoutParams()
        params.width = width
        params.height = if (ratio > 0f) (width * ratio).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
        params.setMargins(gap / 2, gap / 2, gap / 2, gap / 2)
        addView(view, params)
    }

    fun clear() = removeAllViews()

    /**
     * The space between cells, in dp.
     */
    fun setDefaultSpace(space: Float) {
        this.space = space
    }

    fun removeChildView(view: View) = removeView(view)
}
