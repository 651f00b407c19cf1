package com.velvevo.application.base.view.wheel

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A wheel of text items; [getValue] is the index of the one in the middle.
 */
class WheelView(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs) {

    /**
     * Shows [items] with [currentItem] in the middle (the first one when it is out of range).
     */
    fun setItems(items: Array<String>, currentItem: Int) {
        minValue = 0
        maxValue = items.size - 1
        displayedValues = items
        wrapSelectorWheel = false
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        value = if (currentItem in items.indices) currentItem else 0
    }
}
