/*
 * Dismisses the dialog, then passes an empty string instead of "DIALOG_CONFIRM" to the optional
 * listener.
 */
package com.erp.aiqin.aiqin.util

import android.view.View
import androidx.appcompat.app.AlertDialog

class HomeDialogEmptyClickListener(private val dialog: AlertDialog, private val confirm: InputClickListener?) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        confirm?.onClick("", dialog)
    }
}
