/*
 * Fetches product data for the screens. A supplier page is handed to the bound ProductView through
 * proSupplierSuccess. A coupon's product page goes to the caller's lambda instead. Both turn the
 * JSON object answer back into a string and parse it with generateEntity and a TypeToken, so the
 * generic PageBean type is kept at runtime.
 */
package com.velvevo.business.erp

import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.google.gson.reflect.TypeToken
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import org.json.JSONObject

/**
 * @description 商品Presenter
 */
class ProductPresenter : BasePresenter<ProductView>() {

    /**
     * 供货单位列表: page [pageIndex] of the suppliers matching [key]
     */
    fun proSupplier(url: String, key: String = "", pageIndex: Int = 1, isShowDialog: Boolean = true) {
        // Every value is sent as a string, so pageIndex is converted to text first.
        val map = HashMap<String, String>()
        map["keyword"] = key
        map["pageIndex"] = pageIndex.toString()
        // isShowDialog is handed to the callback. The coupon list below always passes false there.
        PUBLIC_NETWORK_MANAGER.post(this, url, map, object : NetworkCallbackImpl(isShowDialog, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                // The anonymous TypeToken subclass keeps PageBean<ProSupplier> at runtime. A plain
                // class literal would lose the type argument to erasure.
                val type = object : TypeToken<PageBean<ProSupplier>>() {}.type
                mvpView.proSupplierSuccess(generateEntity(result.toString(), type))
            }
        })
    }

    /**
     * A page of the products a coupon applies to; [couponType] "0" for a claimable coupon, "1" for one held.
     */
    fun getCouponProList(url: String, pageIndex: Int, couponId: String, couponType: String, success: (PageBean<ProductBean>) -> Unit) {
        val params = hashMapOf("pageIndex" to pageIndex.toString(), "couponId" to couponId, "couponType" to couponType)
        // The callback gets false as its first argument, where proSupplier passes isShowDialog.
        PUBLIC_NETWORK_MANAGER.get(this, url, params, object : NetworkCallbackImpl(false, activity) {
            override fun successAny(result: JSONObject) {
                // The base handling runs first, and only then is the parsed page handed to
                // success.
                super.successAny(result)
                success(generateEntity(result.toString(), object : TypeToken<PageBean<ProductBean>>() {}.type))
            }
        })
    }
}
