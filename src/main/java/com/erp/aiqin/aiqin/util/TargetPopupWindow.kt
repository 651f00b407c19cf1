/*
 * Fills a popup window's recycler view with a vertical list of strings rendered through
 * TargetPopupAdapter, using a text-and-image row layout. Unlike the drop-down popup, it passes the
 * adapter to no callback, so the list itself is the only reference to it.
 */
package com.erp.aiqin.aiqin.util

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.application.base.view.popup.VelveVoPopupWindow
import com.velvevo.application.base.view.popup.PopupWindowClick
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.erp.aiqin.aiqin.R

/**
 * Only context1, width1, height1, animationStyle and dismissListener1 are handed to
 * VelveVoPopupWindow; the other context is the one the adapter and layout manager below use.
 */
class TargetPopupWindow(internal val click: PopupWindowClick, private val list: List<String>, private val context: Context, private val layoutRes: Int
                        , private val height: Int, private val width: Int, private val dismissListener: PopupWindow.OnDismissListener, context1: Context, width1: Int, height1: Int, animationStyle: Int, dismissListener1: PopupWindow.OnDismissListener) : VelveVoPopupWindow(context1, width1, height1, animationStyle,dismissListener1) {
    override fun initView(view: View) {
        // The inflated view must contain rcv_popup_window; a missing id fails on this non-null
        // assignment.
        val mRcvPopup_window: RecyclerView = view.findViewById(R.id.rcv_popup_window)
        // The adapter receives this window and the class's own context, not the context1 given to
        // the base class.
        val adapter= TargetPopupAdapter(this,context,R.layout.popup_window_recycler_item_text_image,null,list)
        mRcvPopup_window.layoutManager= LinearLayoutManager(context)
        // The divider uses the decoration's default arguments, unlike the explicit colour in
        // DropDownPopupWindow.
        mRcvPopup_window.addItemDecoration(LineLinearLayoutDecoration())
        mRcvPopup_window.adapter=adapter

    }

}
