/*
 * Fills a popup window's recycler view with a vertical list of strings. When initView receives the
 * popup's view, a DropDownAdapter is built over dataList, given a linear layout and a divider,
 * attached, and then passed to adapterCallback.
 */
package com.erp.aiqin.aiqin.util

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.application.base.view.popup.VelveVoPopupWindow
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.erp.aiqin.aiqin.R

/**
 * Two sets of context, size and dismiss listener are taken; only the set ending in 1, plus
 * animationStyle, reaches VelveVoPopupWindow.
 */
class DropDownPopupWindow(internal val click: (DropDownAdapter) -> Unit, private val context: Context, private val dataList: ArrayList<String>, private val adapterCallback: (DropDownAdapter) -> Unit
                          , private val height: Int, private val width: Int, private val dismissListener: PopupWindow.OnDismissListener, context1: Context, width1: Int, height1: Int, animationStyle: Int, dismissListener1: PopupWindow.OnDismissListener) : VelveVoPopupWindow(context1, width1, height1, animationStyle, dismissListener1) {

    override fun initView(view: View) {
        val rv_content: RecyclerView = view.findViewById(R.id.rcv_popup_window)
        // The adapter gets this window as outer and the class's own context, not context1.
        var adapter = DropDownAdapter(this, context, R.layout.popup_recycler_item_text, null, dataList)
        rv_content.layoutManager = LinearLayoutManager(context)
        // Rows are separated by a divider in color_dddddd.
        rv_content.addItemDecoration(LineLinearLayoutDecoration(0F, 0F, false, R.color.color_dddddd))
        rv_content.adapter = adapter
        // The callback runs after the adapter is attached, so it receives an adapter that is
        // already live in the list.
        adapterCallback.invoke(adapter)
    }

}
