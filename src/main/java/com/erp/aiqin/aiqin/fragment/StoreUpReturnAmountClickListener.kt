/*
 * Opens the deposit dialog titled 寄存退款, leading to PosDepositingList with a member number or a
 * deposit slip.
 */
package com.erp.aiqin.aiqin.fragment

import android.view.View
import com.erp.aiqin.aiqin.activity.mine.pos.PosDepositingList

class StoreUpReturnAmountClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View?) = showStoreUpDialog(fragment, "寄存退款", PosDepositingList::class.java)
}
