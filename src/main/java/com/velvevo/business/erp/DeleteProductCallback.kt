/*
 * Calls onSuccess after the base handling of a successful answer. It does so both when the answer
 * carries a JSON object (successAny) and on the plain success path. The network-dialog flag goes
 * to the base callback.
 */
package com.velvevo.business.erp

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import org.json.JSONObject

class DeleteProductCallback(
        val presenter: ZicaiPresenter,
        val onSuccess: () -> Unit,
        val isShowDialog:Boolean,
        isShowNetworkDialog:Boolean,
        activity: Activity)
    : NetworkCallbackImpl(isShowNetworkDialog, activity){
    override fun successAny(result: JSONObject) {
        super.successAny(result)
        onSuccess.invoke()
    }
    override fun success() {
        super.success()
        onSuccess.invoke()
    }
}
