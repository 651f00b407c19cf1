package com.velvevo.business.erp

import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.erp.velvevo.velvevo.base.STOGARE_ORDER_LIST
import com.google.gson.reflect.TypeToken
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.BaseView
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import org.json.JSONObject

class StoragePresenter : BasePresenter<BaseView>() {

    /**
     * The store's orders not yet put into storage.
     */
    fun getStorageOrderList(pageIndex: Int = 1, success: (PageBean<StorageOrderBean>) -> Unit) {
        val params = hashMapOf("pageIndex" to pageIndex.toString())
        PUBLIC_NETWORK_MANAGER.get(this, STOGARE_ORDER_LIST, params, object : NetworkCallbackImpl(false, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(generateEntity(result.toString(), object : TypeToken<PageBean<StorageOrderBean>>() {}.type))
            }
        })
    }
}
