package com.velvevo.business.erp

import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.google.gson.reflect.TypeToken
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.BaseView
import com.velvevo.pub.NetworkCallback
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import org.json.JSONObject

/**
 * JD express: whether the store may book a shipment, and its shipments.
 */
class JdTracePresenter : BasePresenter<BaseView>() {

    /**
     * The callback gets "" when the store may book a shipment, otherwise the reason it may not.
     */
    fun getJdOrderCheck(url: String, successCallback: (String) -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, url, null, object : NetworkCallbackImpl(true, activity) {
            private var reason = ""

            // The answer's data is a plain string, which the envelope does not hand on.
            override fun parseResponse(response: String?, responseHeaders: Map<String, List<String>>, any: Any?, url: String, params: Any?, callback: NetworkCallback?, code: Int) {
                val result = response?.let { runCatching { JSONObject(it) }.getOrNull() }
                reason = if (result == null || result.isNull("data")) "" else result.optString("data")
                super.parseResponse(response, responseHeaders, any, url, params, callback, code)
            }

            override fun success() {
                super.success()
                successCallback(reason)
            }
        })
    }

    /**
     * Page [pageIndex] of the store's shipments.
     */
    fun getJdTraceList(url: String, pageIndex: Int, isShowDialog: Boolean = true, successCallback: (PageBean<JdTraceBean>) -> Unit) {
        val map = hashMapOf("pageIndex" to pageIndex.toString())
        PUBLIC_NETWORK_MANAGER.get(this, url, map, object : NetworkCallbackImpl(isShowDialog, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                successCallback(generateEntity(result.toString(), object : TypeToken<PageBean<JdTraceBean>>() {}.type))
            }
        })
    }
}
