package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.View

/** A long press on the line offers it for removal. */
class PosLineLongClickListener(private val adapter: PosCartProductAdapter, private val position: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        adapter.posCartActivity.deleteLine(position)
        return true
    }
}
