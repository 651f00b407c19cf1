/*
 * Reserves one pixel below every row and paints a line of the given color resource in that gap.
 * The line is inset by the dp margins plus the list's padding. When includeLast is false the last
 * adapter position gets no line, but its gap is still reserved.
 */
package com.velvevo.application.base.view.recycler.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.erp.aiqin.aiqin.R

/**
 * A 1 px line under each row of a vertical list, [left] and [right] dp in from the edges; below
 * the last row only when [includeLast].
 */
class LineLinearLayoutDecoration(
    private val left: Float = 0f,
    private val right: Float = 0f,
    private val includeLast: Boolean = false,
    private val colorRes: Int = R.color.base_recycler_decoration_line_color
) : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, 1)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The color is resolved from the resource on each draw.
        paint.color = ContextCompat.getColor(parent.context, colorRes)
        val density = parent.resources.displayMetrics.density
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Adapter positions are compared, so the test holds for whichever rows are on screen.
            // With no adapter, last is -1 and no row matches.
            if (!includeLast && parent.getChildAdapterPosition(child) == last) continue
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft + left * density, top, parent.width - parent.paddingRight - right * density, top + 1, paint)
        }
    }
}
