/*
 * Opens the deposit dialog titled 按单寄存, which hides the type choice and leads to
 * PosDepositOrderList.
 */
package com.erp.aiqin.aiqin.fragment

import android.view.View
import com.erp.aiqin.aiqin.activity.mine.pos.PosDepositOrderList

class OrderStoreUpClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View?) = showStoreUpDialog(fragment, "按单寄存", PosDepositOrderList::class.java)
}
