/*
 * Passes the row position, not the product, to the cart activity's chooseSaler.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.View

/** The salesperson of the line. */
class SalerClickListener(private val adapter: PosCartProductAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.posCartActivity.chooseSaler(position)
    }
}
