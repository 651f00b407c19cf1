/*
 * Binds return reasons as rows that show a description and a check image whose state mirrors
 * isSelect. Each row gets its own ReturnReasonCheckListener, which receives this adapter and that
 * row's reason.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.content.Context

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.ReturnReasons
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R

class ReturnReasonsAdapter(internal val list: List<ReturnReasons>?,private val activity: Activity, context: Context, layoutId: Int, imageLoader: ImageLoader, datas: MutableList<ReturnReasons>)
    : CommonAdapter<ReturnReasons>(context, layoutId, imageLoader, datas){
    override fun convert(holder: ViewHolder?, t: ReturnReasons, position: Int) {
        val mVelveVoImageState = holder!!.getView(R.id.reason_select) as VelveVoImageState?
        holder.setText(R.id.reason,t.description)
        // The check state is set from the bean on every bind, so a recycled row shows the
        // selection of the reason it now holds.
        mVelveVoImageState?.setCheck(t.isSelect)
        mVelveVoImageState!!.setListener(ReturnReasonCheckListener(this,t))
    }
}
