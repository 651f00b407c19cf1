/*
 * Builds the list inside the popup of DataMainStoreKindSaleActivity. initView finds the popup's
 * recycler, lays it out vertically with a LineLinearLayoutDecoration(32f, 32f), and binds a
 * DataMainStoreKindSalePopupAdapter to the activity's mDateList. The popup also passes the adapter
 * a reference to itself.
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

class DataMainStoreKindSalePopupWindow(private val activity: DataMainStoreKindSaleActivity,
                                       context: Context,
                                       layout: Int,
                                       listener: PopupWindow.OnDismissListener
                                       ) : VelveVoPopupWindow(context, layout, listener = listener) {

    override fun initView(rootView: View) {
        val recycler = rootView.findViewById<RecyclerView>(R.id.recyclerview_popup_window)
        // The adapter is given the activity's mDateList itself, so the rows shown follow whatever
        // that list holds.
        val adapter = DataMainStoreKindSalePopupAdapter(
            this,
            context,
            R.layout.popup_window_recycler_item_text,
            null,//imageLoader 图片读取接口
            activity.mDateList
        )
        val linearLayoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = linearLayoutManager
        recycler.addItemDecoration(LineLinearLayoutDecoration(32f,32f))
        recycler.adapter = adapter

    }

}
