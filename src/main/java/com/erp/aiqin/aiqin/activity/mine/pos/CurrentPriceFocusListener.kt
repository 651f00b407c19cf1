package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.View
import android.widget.EditText
import com.velvevo.business.erp.PosProduct

/** Leaving the current-price field shows the line's price formatted again. */
class CurrentPriceFocusListener(private val adapter: PosCartProductAdapter, private val t: PosProduct) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) adapter.posCartActivity.showFormatted(v as EditText, t.price)
    }
}
