package com.erp.aiqin.aiqin.util

import android.app.Dialog

/**
 * The answer of an input or confirm dialog: [msg] is what was entered (or a marker).
 */
interface InputClickListener {
    fun onClick(msg: String, dialog: Dialog)
}
