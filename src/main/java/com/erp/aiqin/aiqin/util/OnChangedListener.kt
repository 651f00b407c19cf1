package com.erp.aiqin.aiqin.util

import android.text.Editable

/**
 * Told after the text of a watched field changed (see DecimalInputTextWatcher).
 */
interface OnChangedListener {
    fun onAfterChanged(editable: Editable)
}
