/*
 * Lowers the qty by one, or hands the line to deleteLine.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.View
import com.velvevo.business.erp.PosProduct
import java.math.BigDecimal

/** Quantity −1; at 1 the line is offered for removal. */
class QtySubClickListener(private val adapter: PosCartProductAdapter, private val t: PosProduct, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val qty = BigDecimal(t.qty)
        // Compared by value, so 2 becomes 1, while 1, 1.0 or 0.5 go to deleteLine with the row
        // position.
        if (qty > BigDecimal.ONE) adapter.posCartActivity.changeQty(t, qty.subtract(BigDecimal.ONE)) else adapter.posCartActivity.deleteLine(position)
    }
}
