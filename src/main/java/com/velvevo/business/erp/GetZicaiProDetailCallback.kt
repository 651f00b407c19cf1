/*
 * Parses a non-empty data object into GetZicaiProDetailResultType for onSuccess. The loading
 * dialog follows isShowNetworkDialog, not isShowDialog, and a null activity means no dialog and
 * errors shown as a toast.
 */
package com.velvevo.business.erp

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class GetZicaiProDetailCallback(
        val presenter: ZicaiPresenter,
        val onSuccess: (data: Any?) -> Unit,
        val isShowDialog:Boolean,
        isShowNetworkDialog:Boolean,
        activity: Activity?)
    : NetworkCallbackImpl(isShowNetworkDialog, activity){
    override fun successAny(result: JSONObject) {
        super.successAny(result)
        val type = object : TypeToken<GetZicaiProDetailResultType>() {}.type
        onSuccess.invoke(generateEntity(result.toString(), type))

    }
}
