package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.View
import com.velvevo.business.erp.PosProduct
import java.math.BigDecimal

/** The deposit quantity: typed in a dialog, at most the line's quantity. */
class DepositQtyClickListener(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.posCartActivity.inputDialog("寄存数量", t.depositQty, 6, 0) { qty -> adapter.posCartActivity.changeDepositQty(t, BigDecimal(qty)) }
    }
}
