/*
 * Raises the line's qty by one through the cart activity's changeQty.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.View
import com.velvevo.business.erp.PosProduct
import java.math.BigDecimal

/** Quantity +1. */
class QtyAddClickListener(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Done in BigDecimal, so a fractional qty such as 1.5 becomes 2.5.
        adapter.posCartActivity.changeQty(t, BigDecimal(t.qty).add(BigDecimal.ONE))
    }
}
