/*
 * Builds the list inside the sales info filter popup. initView finds the popup's recycler, gives
 * it a vertical LinearLayoutManager and a LineLinearLayoutDecoration(32f, 32f), and binds a
 * DataMainSaleInfoListFilterAdapter to the activity's mFilterList. The popup passes itself in, so
 * the adapter holds a reference to it.
 */
package com.erp.aiqin.aiqin.activity.data

import android.content.Context
import android.view.View
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvevo.application.base.view.popup.VelveVoPopupWindow
import com.velvevo.application.base.view.recycler.decoration.LineLinearLayoutDecoration
import com.erp.aiqin.aiqin.R

class DataMainSaleInfoListFilterPopupWindow(private val activity: DataMainSaleInfoListActivity,
                                            context: Context,
                                            layoutResources: Int,
                                            listener: PopupWindow.OnDismissListener
) : VelveVoPopupWindow(
    context,
    layoutResources,
    listener = listener
) {

    override fun initView(rootView: View) {
        val recycler = rootView.findViewById<RecyclerView>(R.id.recyclerview_popup_window)
        // The adapter gets the activity's own list, so the rows shown are whatever mFilterList
        // holds when it binds.
        val adapter = DataMainSaleInfoListFilterAdapter(
            this,
            context,
            R.layout.popup_window_recycler_item_data,
            null,
            activity.mFilterList
        )
        val linearLayoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = linearLayoutManager
        recycler.addItemDecoration(LineLinearLayoutDecoration(32f, 32f))
        recycler.adapter=adapter
    }

}
