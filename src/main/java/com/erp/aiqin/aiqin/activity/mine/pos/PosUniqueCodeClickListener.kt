package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.View
import com.velvevo.business.erp.PosProduct

/** The unique code / batch number of a line: typed in, it fixes the line's quantity. */
class PosUniqueCodeClickListener(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.posCartActivity.inputDialog("录入唯一码/批号", t.uniqueCode ?: "", 0, 0) { code ->
            t.uniqueCode = code
            adapter.posCartActivity.refreshCart()
        }
    }
}
