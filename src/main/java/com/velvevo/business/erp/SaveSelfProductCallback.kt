/*
 * Runs onSuccess once the base handler has dismissed the dialog, for both an empty or missing data
 * object (success) and a filled one (successAny).
 */
package com.velvevo.business.erp

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import org.json.JSONObject

class SaveSelfProductCallback(
        val presenter: ZicaiPresenter,
        val onSuccess: () -> Unit,
        isShowDialog:Boolean,
        activity: Activity)
    : NetworkCallbackImpl(isShowDialog, activity){
    override fun successAny(result: JSONObject) {
        super.successAny(result)
        onSuccess.invoke()
    }
    override fun success() {
        super.success()
        onSuccess.invoke()
    }
}
