package com.erp.aiqin.aiqin.util

import android.app.Dialog

/**
 * Gets what a dialog's input gave, with the dialog.
 */
interface InputClickListener {
    fun onClick(msg: String, dialog: Dialog)
}
