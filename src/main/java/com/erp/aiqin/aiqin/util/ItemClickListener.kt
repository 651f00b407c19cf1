package com.erp.aiqin.aiqin.util

import android.view.View
import java.util.WeakHashMap

private val clickedItems = WeakHashMap<DropDownAdapter, String>()

/**
 * The row last chosen in this drop-down list.
 */
var DropDownAdapter.clickedItem: String?
    get() = clickedItems[this]
    set(value) {
        clickedItems[this] = value
    }

/**
 * A row of a DropDownPopupWindow: chosen, it goes to the popup's click (as the adapter's
 * [clickedItem]) and closes the popup.
 */
class ItemClickListener(private val adapter: DropDownAdapter, private val item: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.clickedItem = item
        adapter.outer.click(adapter)
        adapter.outer.dismiss()
    }
}
