/*
 * Posts the order ids, order type and dimension as form fields and hands the attached view a list
 * of summary lines. A JSON-array answer becomes MetaAnalyseBean items. A success without array
 * data gives the view an empty list. A server error and a network failure both call
 * metaAnalyseFail, so the view hears back on each of these paths.
 */
package com.velvevo.business.erp

import com.google.gson.reflect.TypeToken
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateList
import org.json.JSONArray
import org.json.JSONObject

/**
 * 汇总分析: the orders [ids] of [orderType] summed by the dimension [type] (e.g. "property").
 */
class MetaAnalysePresenter : BasePresenter<MetaAnalyseView>() {

    fun metaAnalyse(url: String, orderType: String, type: String, ids: String) {
        val map = HashMap<String, String>()
        map["orderType"] = orderType
        map["type"] = type
        map["ids"] = ids
        PUBLIC_NETWORK_MANAGER.post(this, url, map, object : NetworkCallbackImpl(true, activity) {
            override fun successArray(result: JSONArray) {
                super.successArray(result)
                // An anonymous TypeToken keeps the MetaAnalyseBean element type, so Gson builds
                // typed items rather than maps.
                mvpView.metaAnalyseSuccess(generateList(result.toString(), object : TypeToken<List<MetaAnalyseBean>>() {}.type))
            }

            override fun success() {
                super.success()
                mvpView.metaAnalyseSuccess(emptyList())
            }

            override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                super.successError(result, errorMsg, status)
                mvpView.metaAnalyseFail()
            }

            override fun fail(t: Throwable?) {
                super.fail(t)
                mvpView.metaAnalyseFail()
            }
        })
    }
}
