/*
 * Sorts a product check response three ways: an error status goes to onFailure, a data object with
 * its own status other than "0" is parsed for onSuccess, and any other data object calls
 * onGoingOn.
 */
package com.velvevo.business.erp

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class CheckProductValidCallback(
        val presenter: ZicaiPresenter,
        val onFailure: (errorMsg: String) -> Unit,
        val onSuccess: (data: Any?) -> Unit,
        val onGoingOn: () -> Unit,
        isShowDialog:Boolean,
        activity: Activity)
    : NetworkCallbackImpl(isShowDialog, activity){
    /**
     * Replaces the base handler, so errors here show no message dialog or toast and never start
     * the 401 re-login.
     */
    override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
        dismiss()
        onFailure.invoke(errorMsg)
    }
    override fun successAny(result: JSONObject) {
        super.successAny(result)
        // result is the inner data object, so {"status":"1"} reaches onSuccess while
        // {"status":"0"} or no status goes to onGoingOn.
        if (!result.isNull("status") && result.optString("status") != "0") {
            val type = object : TypeToken<CheckProductValidResultType>() {}.type
            onSuccess.invoke(generateEntity(result.toString(), type))
        } else {
           onGoingOn.invoke()
        }
    }
}
