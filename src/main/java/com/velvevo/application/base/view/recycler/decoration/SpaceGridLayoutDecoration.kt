package com.velvevo.application.base.view.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * [space] dp around the cells of a grid: left and right when [horizontal], above the first row when
 * [top], below each row when [bottom] (below the last one only when [includeBottom]).
 */
class SpaceGridLayoutDecoration(
    private val space: Float = 8f,
    private val horizontal: Boolean = true,
    private val top: Boolean = true,
    private val bottom: Boolean = true,
    private val includeBottom: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val px = (space * parent.resources.displayMetrics.density).toInt()
        val span = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        val lastRow = position >= (count - 1) / span * span
        outRect.set(if (horizontal) px else 0, if (top && position < span) px else 0,
            if (horizontal) px else 0, if (bottom && (includeBottom || !lastRow)) px else 0)
    }
}
