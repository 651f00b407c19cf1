/*
 * Opens the cart's input dialog, prefilled with the line's current qty.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.View
import com.velvevo.business.erp.PosProduct
import com.velvevo.pub.util.showToast
import java.math.BigDecimal

/** The quantity: typed in a dialog. */
class QtyClickListener(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only values above zero reach changeQty. Zero or negative input shows a toast and leaves
        // the line unchanged.
        adapter.posCartActivity.inputDialog("修改数量", t.qty, 6, 0) { qty ->
            if (BigDecimal(qty).signum() <= 0) showToast("数量必须大于0") else adapter.posCartActivity.changeQty(t, BigDecimal(qty))
        }
    }
}
