package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.View
import android.widget.EditText
import com.velvevo.business.erp.PosProduct

/** Leaving the subtotal field shows the line's amount formatted again. */
class SubtotalFocusListener(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) adapter.posCartActivity.showFormatted(v as EditText, t.amount)
    }
}
