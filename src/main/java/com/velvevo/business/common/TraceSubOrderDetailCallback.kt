/*
 * Parses a successful sub-order detail response into one entity and hands it to the presenter's
 * view.
 */
package com.velvevo.business.common

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.generateEntity
import org.json.JSONObject

class TraceSubOrderDetailCallback(private val presenter: TracePresenter, private val isShowDialog: Boolean, showDialog: Boolean, activity: Activity) : NetworkCallbackImpl(showDialog, activity) {
    override fun successAny(result: JSONObject) {
        super.successAny(result)

     // Unlike the list callbacks, this one parses the whole response object instead of a dataList
     // array.
     presenter.mvpView.getTraceSubOrderDetailSuccess(generateEntity(result.toString(), TraceSubOrderDetailTypeToken().type))
    }
}
