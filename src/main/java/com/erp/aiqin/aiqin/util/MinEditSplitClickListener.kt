/*
 * Passes the edited product and its dialog on to the edit dialog's confirm listener, then hides
 * the keyboard.
 */
package com.erp.aiqin.aiqin.util

import android.view.View
import com.velvevo.pub.util.closeKeyboard

/**
 * The commission prompt's "分佣" button.
 */
class MinEditSplitClickListener(private val outer: MinEditDialogState) : View.OnClickListener {
    override fun onClick(v: View) {
        // With no confirm listener, nothing is passed on, but the keyboard still closes.
        outer.confirm?.onClick(outer.minProductBean, outer.dialog)
        closeKeyboard(outer.activity)
    }
}
