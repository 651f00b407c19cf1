package com.erp.aiqin.aiqin.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.erp.aiqin.aiqin.util.OnChangedListener

/**
 * Keeps a number field to [intDigits] integer digits and [decimalDigits] decimals (none: no point),
 * then tells [listener] of the change.
 */
class DecimalInputTextWatcher(private val editText: EditText, private val intDigits: Int, private val decimalDigits: Int, private val listener: OnChangedListener? = null) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val text = s.toString()
        var intPart = text.substringBefore('.')
        var decimals = if (text.contains('.')) "." + text.substringAfter('.').replace(".", "") else ""
        if (decimalDigits <= 0) decimals = "" else if (decimals.length > decimalDigits + 1) decimals = decimals.substring(0, decimalDigits + 1)
        if (intPart.isEmpty() && decimals.isNotEmpty()) intPart = "0"
        if (intPart.length > intDigits) intPart = intPart.substring(0, intDigits)
        val fixed = intPart + decimals
        if (fixed != text) {
            // the replacement comes back here and tells the listener
            s.replace(0, s.length, fixed)
            return
        }
        listener?.onAfterChanged(s)
    }
}
