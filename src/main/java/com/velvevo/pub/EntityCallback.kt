package com.velvevo.pub

import android.app.Activity
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.generateEntity
import java.lang.reflect.ParameterizedType
import org.json.JSONArray
import org.json.JSONObject

/**
 * A callback that reads the answer's `data` as T, the type argument its subclass gives:
 * [onSuccess] gets it (null when `data` is null or empty), [onFailure] the error code and message.
 * [isShowErrorMsg] false keeps the error dialog and toast away.
 */
abstract class EntityCallback<T>(isShowDialog: Boolean, private val isShowErrorMsg: Boolean = true, activity: Activity? = null) :
    NetworkCallbackImpl(isShowDialog, activity) {

    private val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    open fun onSuccess(t: T?) {}

    open fun onFailure(errorCode: String?, errorMsg: String?) {}

    override fun success() {
        super.success()
        onSuccess(null)
    }

    override fun successAny(result: JSONObject) {
        super.successAny(result)
        onSuccess(generateEntity<T>(result.toString(), type))
    }

    override fun successArray(result: JSONArray) {
        super.successArray(result)
        onSuccess(generateEntity<T>(result.toString(), type))
    }

    override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
        if (isShowErrorMsg || status == 401) super.successError(result, errorMsg, status) else dismiss()
        onFailure(status.toString(), errorMsg)
    }

    override fun fail(t: Throwable?) {
        if (isShowErrorMsg) super.fail(t) else dismiss()
        onFailure(null, t?.message)
    }
}
