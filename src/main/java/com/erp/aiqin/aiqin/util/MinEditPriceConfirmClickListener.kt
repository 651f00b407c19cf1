/*
 * Sets the edited product's cost price equal to its price2, then passes the bean and dialog to
 * confirm and closes the keyboard.
 */
package com.erp.aiqin.aiqin.util

import android.view.View
import com.velvevo.pub.util.closeKeyboard

class MinEditPriceConfirmClickListener(private val outer: MinEditDialogState) : View.OnClickListener {
    override fun onClick(v: View) {
        outer.minProductBean.costPrice = outer.minProductBean.price2
        outer.confirm?.onClick(outer.minProductBean, outer.dialog)
        closeKeyboard(outer.activity)
    }
}
