/*
 * A network callback that holds a ZicaiPresenter and a dialog flag, and passes the other flag and
 * the activity to its base. A JSON-array answer gets only the base handling.
 */
package com.velvevo.business.erp

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import org.json.JSONArray

class GetNewGiftListCallback(
        val presenter: ZicaiPresenter,
        val isShowDialog:Boolean,
        isShowNetworkDialog:Boolean,
        activity: Activity?)
    : NetworkCallbackImpl(isShowNetworkDialog, activity){
    override fun successArray(result: JSONArray) {
        super.successArray(result)

    }
}
