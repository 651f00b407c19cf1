/*
 * Parses a non-empty response data object into GetConfigPriceResultType with generateEntity and
 * hands it to onSuccess; empty data, lists and errors take the base class paths, so onSuccess is
 * not called for them.
 */
package com.velvevo.business.erp

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.generateEntity
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class GetConfigPriceCallback(
        val presenter: ZicaiPresenter,
        val onSuccess: (data: Any?) -> Unit,
        isShowDialog:Boolean,
        activity: Activity)
    : NetworkCallbackImpl(isShowDialog, activity){
    override fun successAny(result: JSONObject) {
        super.successAny(result)
        val type = object : TypeToken<GetConfigPriceResultType>() {}.type
        onSuccess.invoke(generateEntity(result.toString(), type))
    }
}
