/*
 * Reads the dataList array from a trace directory response and passes it to the presenter's view,
 * parsed as one of two list types chosen by the isSub flag.
 */
package com.velvevo.business.common

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.generateList
import org.json.JSONObject

class TraceDirListCallback(private val presenter: TracePresenter, private val isShowDialog: Boolean, showDialog: Boolean, activity: Activity) : NetworkCallbackImpl(showDialog, activity) {
    override fun successAny(result: JSONObject) {
        super.successAny(result)

        result.optJSONArray("dataList").let {
            // optBoolean returns false when isSub is missing, so a response without the flag goes
            // to the message list.
            if (result.optBoolean("isSub")) {
                presenter.mvpView.getTraceDirListSuccess(generateList(it.toString(), TraceDirListSubTypeToken().type))
            } else {
                presenter.mvpView.getTraceListMsg(generateList(it.toString(), TraceDirListMsgTypeToken().type))

            }
        }
    }
}
