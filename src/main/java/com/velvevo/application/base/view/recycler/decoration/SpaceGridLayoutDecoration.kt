package com.velvevo.application.base.view.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of [space] dp between the columns of a vertical grid and, when [bottom], between its rows;
 * [horizontal] adds them at the left and right edges, [top] above the first row, and
 * [includeBottom] (with [bottom]) below the last row.
 */
class SpaceGridLayoutDecoration(
    private val space: Float = 0f,
    private val horizontal: Boolean = false,
    private val top: Boolean = false,
    private val bottom: Boolean = false,
    private val includeBottom: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val gap = (space * parent.resources.displayMetrics.density).toInt()
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        val row = position / spanCount
        val lastRow = ((parent.adapter?.itemCount ?: 1) - 1) / spanCount
        if (horizontal) {
            outRect.left = gap - column * gap / spanCount
            outRect.right = (column + 1) * gap / spanCount
        } else {
            outRect.left = column * gap / spanCount
            outRect.right = gap - (column + 1) * gap / spanCount
        }
        if (top && row == 0) outRect.top = gap
        if (bottom && (row < lastRow || includeBottom)) outRect.bottom = gap
    }
}
