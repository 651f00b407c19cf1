/*
 * Steps a cart line's deposit quantity up through the cart activity.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.View
import com.velvevo.business.erp.PosProduct
import java.math.BigDecimal

/** Deposit quantity +1. */
class DepositQtyAddClickListener(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A blank or non-numeric depositQty counts as 0, so the first tap gives 1, and "2" gives
        // 3.
        adapter.posCartActivity.changeDepositQty(t, (t.depositQty.toBigDecimalOrNull() ?: BigDecimal.ZERO).add(BigDecimal.ONE))
    }
}
