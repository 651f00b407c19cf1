package com.erp.aiqin.aiqin.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.erp.aiqin.aiqin.util.OnChangedListener

/**
 * Keeps a number input to [intDigits] integer and [decimalDigits] decimal digits (0: integers
 * only), then tells [listener] of the edit.
 */
class DecimalInputTextWatcher(private val editText: EditText, private val intDigits: Int, private val decimalDigits: Int,
                              private val listener: OnChangedListener? = null) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val text = s.toString()
        val kept = limit(text)
        if (kept != text) {
            // The replace runs this watcher again with the kept text, which tells the listener.
            s.replace(0, s.length, kept)
            editText.setSelection(s.length)
            return
        }
        listener?.onAfterChanged(s)
    }

    private fun limit(text: String): String {
        val dot = text.indexOf('.')
        if (dot < 0) return text.take(intDigits)
        if (decimalDigits <= 0) return text.substring(0, dot).take(intDigits)
        val intPart = text.substring(0, dot).take(intDigits).ifEmpty { "0" }
        return intPart + "." + text.substring(dot + 1).replace(".", "").take(decimalDigits)
    }
}
