/*
 * Confirm button: dismisses the dialog first, then reports the fixed string "DIALOG_CONFIRM" to
 * the optional listener.
 */
package com.erp.aiqin.aiqin.util

import android.view.View
import androidx.appcompat.app.AlertDialog

class HomeDialogConfirmClickListener(private val dialog: AlertDialog, private val confirm: InputClickListener?) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        confirm?.onClick("DIALOG_CONFIRM", dialog)
    }
}
