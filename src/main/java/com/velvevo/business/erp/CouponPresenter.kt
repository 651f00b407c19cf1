package com.velvevo.business.erp

import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.google.gson.reflect.TypeToken
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.BaseView
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import com.velvevo.pub.util.generateList
import org.json.JSONArray
import org.json.JSONObject

/**
 * The store's mini-program coupons: a coupon's detail and the members it can go to.
 */
class CouponPresenter : BasePresenter<BaseView>() {

    /**
     * The coupon [couponId]; the answer is a list whose first entry holds the products it covers.
     */
    fun getCouponDetail(url: String, couponId: String, isShowDialog: Boolean = true, success: (List<CouponManagerBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, url, hashMapOf("couponId" to couponId), object : NetworkCallbackImpl(isShowDialog, activity) {
            override fun successArray(result: JSONArray) {
                super.successArray(result)
                success(generateList(result.toString(), object : TypeToken<List<CouponManagerBean>>() {}.type))
            }
        })
    }

    /**
     * Page [pageIndex] of the store's members.
     */
    fun getCouponMemberList(url: String, pageIndex: Int, isShowDialog: Boolean = true, recycler: VelveVoRecyclerView? = null, success: (PageBean<CouponMemberBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, url, hashMapOf("pageIndex" to pageIndex.toString()), object : NetworkCallbackImpl(isShowDialog, activity, recycler) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(generateEntity(result.toString(), object : TypeToken<PageBean<CouponMemberBean>>() {}.type))
            }
        })
    }
}
