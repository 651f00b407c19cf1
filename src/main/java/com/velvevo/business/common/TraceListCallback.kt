/*
 * Reads the dataList array from a trace list response and passes it to the presenter's view as
 * either a message list or a sub list.
 */
package com.velvevo.business.common

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.generateList
import org.json.JSONObject

class TraceListCallback(private val presenter: TracePresenter, private val isShowDialog: Boolean, showDialog: Boolean, activity: Activity) : NetworkCallbackImpl(showDialog, activity) {
    override fun successAny(result: JSONObject) {
        super.successAny(result)

        result.optJSONArray("dataList").let {
            // This default is the opposite of TraceDirListCallback: only an explicit false selects
            // the message list, and a missing or null isSub selects the sub list.
            if (!result.isNull("isSub") && !result.optBoolean("isSub")) {
                presenter.mvpView.getTraceListMsg(generateList(it.toString(), TraceListMsgTypeToken().type))
            } else {
                presenter.mvpView.getTraceListSuccess(generateList(it.toString(), TraceListSubTypeToken().type))

            }
        }
    }
}
