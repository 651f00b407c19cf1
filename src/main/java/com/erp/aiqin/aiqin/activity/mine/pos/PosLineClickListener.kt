package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.View
import com.velvevo.business.erp.PosProduct

/** A tap on the line selects it in edit mode, otherwise opens a gift's products. */
class PosLineClickListener(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (adapter.posCartActivity.isEdit) {
            t.isSelected = !t.isSelected
            adapter.notifyDataSetChanged()
        } else if (t.giftType == 1) {
            adapter.posCartActivity.showGiftConnect(t)
        }
    }
}
