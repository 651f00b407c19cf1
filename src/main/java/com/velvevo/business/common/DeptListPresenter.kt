/*
 * Fetches department pages through the shared network manager and passes each parsed page to the
 * view. deptList loads a page, with an optional dialog and an extra callback. loadMore fetches
 * further pages without a dialog. Both turn the JSON reply into a PageBean through parseData.
 */
package com.velvevo.business.common

import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * @description 部门列表Presenter
 */
class DeptListPresenter : BasePresenter<DeptListView>() {

    /**
     * 获取部门列表
     */
    fun deptList(url: String, condition: String = "", pageIndex: Int = 1,
                 useStatus: String = "", isShowDialog: Boolean = true,
                 successCallback: (PageBean<DeptBean>) -> Unit = {}) {
        // Optional filters are sent only when they are non-empty. An empty condition or useStatus
        // leaves its key out, while pageIndex is always sent and is 1 unless the caller passes
        // another page.
        val map = HashMap<String, String>()
        if (condition.isNotEmpty()) {
            map["condition"] = condition
        }
        map["pageIndex"] = pageIndex.toString() // 当前页
        if (useStatus.isNotEmpty()) {
            map["useStatus"] = useStatus
        }
        PUBLIC_NETWORK_MANAGER.get(this, url, map, object : NetworkCallbackImpl(isShowDialog, activity) {
            override fun fail(t: Throwable?) {
                super.fail(t)
                mvpView.deptListFailure()
            }

            override fun successAny(result: JSONObject) {
                super.successAny(result)
                // The same parsed page goes first to the view and then to successCallback, which
                // does nothing by default.
                val pageData = result.toString().parseData()
                mvpView.deptListSuccess(pageData)
                successCallback(pageData)
            }
        })
    }

    /**
     * 加载更多
     */
    fun loadMore(url: String, condition: String, pageIndex: Int) {
        // This request is a POST, and condition is sent even when it is empty.
        val map = HashMap<String, String>()
        map["condition"] = condition
        map["pageIndex"] = pageIndex.toString() // 当前页
        PUBLIC_NETWORK_MANAGER.post(this, url, map, object : NetworkCallbackImpl(false) {
            override fun fail(t: Throwable?) {
                super.fail(t)
                mvpView.loadFail()
            }

            override fun successAny(result: JSONObject) {
                super.successAny(result)
                val pageData = result.toString().parseData()
                mvpView.loadSuccess(pageData)
            }
        })
    }

    private fun String.parseData(): PageBean<DeptBean> {
        // The anonymous TypeToken subclass keeps the generic argument DeptBean at runtime. The
        // JSON object is turned back into text so that generateEntity can parse it into that type.
        val type = object : TypeToken<PageBean<DeptBean>>() {}.type
        return generateEntity(this, type)
    }
}
