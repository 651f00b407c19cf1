package com.erp.aiqin.aiqin.util

import android.text.Editable

/**
 * Told of an edit once DecimalInputTextWatcher has kept the text within its digits.
 */
interface OnChangedListener {
    fun onAfterChanged(editable: Editable)
}
