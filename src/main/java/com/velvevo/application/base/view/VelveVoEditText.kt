/*
 * A horizontal row with an EditText that takes the spare width and a clear icon that is visible
 * only while the field holds text. Tapping the icon empties the field, and the text watcher then
 * hides the icon again. After that the optional clear listener runs. The hint and input type come
 * from the android attributes in the layout.
 */
package com.velvevo.application.base.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.erp.aiqin.aiqin.R

/**
 * A text field with a clear button that shows while the field holds text. Takes `android:hint`
 * and `android:inputType` from the layout.
 */
class VelveVoEditText(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val editText = EditText(context)
    val imageView = ImageView(context)
    private var clearListener: View.OnClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val ns = "http://schemas.android.com/apk/res/android"
        attrs?.let {
            val hint = it.getAttributeResourceValue(ns, "hint", 0)
            // A hint given as a string resource comes back as a nonzero id. A literal hint has no
            // resource id, so it is read as raw text instead.
            if (hint != 0) editText.setHint(hint) else editText.hint = it.getAttributeValue(ns, "hint")
            // If the layout has no inputType, the field takes plain text.
            editText.inputType = it.getAttributeIntValue(ns, "inputType", InputType.TYPE_CLASS_TEXT)
        }
        editText.background = null
        editText.setSingleLine()
        // A width of 0 with weight 1 lets the field fill whatever space the icon leaves.
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        imageView.setImageResource(R.drawable.pub_edit_clear)
        imageView.contentDescription = "清除"
        imageView.visibility = View.GONE
        addView(imageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        imageView.setOnClickListener {
            // Emptying the field runs afterTextChanged, which hides the icon before the clear
            // listener is called.
            editText.setText("")
            clearListener?.onClick(it)
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                imageView.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    fun setClearListener(listener: View.OnClickListener) {
        clearListener = listener
    }
}
