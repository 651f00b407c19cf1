/*
 * Serves the user center. The header data and coupon pages are delivered to the bound
 * UserCenterView. The menu, recharge type, O2O switch result and coupon claim go to caller
 * lambdas. The claimable coupon list and the store's own coupon list share couponPage and differ
 * only in the url and status the caller passes. Every result reaches the caller only after the
 * base callback's own handling has run.
 */
package com.velvevo.business.erp

import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.google.gson.reflect.TypeToken
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import org.json.JSONArray
import org.json.JSONObject

class UserCenterPresenter : BasePresenter<UserCenterView>() {

    /**
     * The header data of the user and store (balances, coupons, points, flags).
     */
    fun loadUserMsg(url: String, isShowDialog: Boolean) {
        // No query parameters are sent; the url alone selects the data.
        PUBLIC_NETWORK_MANAGER.get(this, url, null, object : NetworkCallbackImpl(isShowDialog, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                // The answer's JSON object is parsed into a UserMsgBean.
                mvpView.loadUserMsgSuccess(generateEntity(result.toString(), UserMsgBean::class.java))
            }
        })
    }

    /**
     * The menu cells this user may see.
     */
    fun loadUserMenu(url: String, success: (List<UserMenuBean>) -> Unit) {
        // The answer must be a JSON array: only successArray is overridden.
        PUBLIC_NETWORK_MANAGER.get(this, url, null, object : NetworkCallbackImpl(false, activity) {
            override fun successArray(result: JSONArray) {
                super.successArray(result)
                success(generateEntity(result.toString(), object : TypeToken<List<UserMenuBean>>() {}.type))
            }
        })
    }

    /**
     * The store's recharge type.
     */
    fun checkRechargeType(url: String, success: (String) -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, url, null, object : NetworkCallbackImpl(false, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                // optString gives an empty string when "type" is missing instead of throwing.
                success(result.optString("type"))
            }
        })
    }

    /**
     * Turns the O2O order messages on or off; [onFailure] runs when the server refuses or cannot be
     * reached.
     */
    fun setOtoSwitch(url: String, open: Boolean, onSuccess: () -> Unit, onFailure: () -> Unit) {
        // The mapping is inverted: open true sends "0", and false sends "1".
        val params = hashMapOf("status" to if (open) "0" else "1")
        PUBLIC_NETWORK_MANAGER.post(this, url, params, object : NetworkCallbackImpl(false, activity) {
            override fun success() {
                super.success()
                onSuccess()
            }

            // This is reached when the server answers but refuses.
            override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                super.successError(result, errorMsg, status)
                onFailure()
            }

            // This is reached on a transport failure. With both overrides, the caller hears of
            // either kind of failure through one onFailure.
            override fun fail(t: Throwable?) {
                super.fail(t)
                onFailure()
            }
        })
    }

    /**
     * A page of the coupons the store can claim (to [UserCenterView.couponDetailSuccess1]).
     */
    fun getCouponList(url: String, pageIndex: Int, status: String, isShowDialog: Boolean = true) {
        // This has the same body as couponDetail1; the two differ only in the url and status
        // passed in.
        couponPage(url, pageIndex, status, isShowDialog)
    }

    /**
     * A page of the store's own coupons of [status] (to [UserCenterView.couponDetailSuccess1]).
     */
    fun couponDetail1(url: String, pageIndex: Int, status: String, isShowDialog: Boolean = true) {
        couponPage(url, pageIndex, status, isShowDialog)
    }

    private fun couponPage(url: String, pageIndex: Int, status: String, isShowDialog: Boolean) {
        // pageIndex is sent as text along with the caller's status.
        val params = hashMapOf("pageIndex" to pageIndex.toString(), "status" to status)
        PUBLIC_NETWORK_MANAGER.get(this, url, params, object : NetworkCallbackImpl(isShowDialog, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                // Both coupon lists arrive at the same view callback, parsed as
                // PageBean<CouponBean1>.
                mvpView.couponDetailSuccess1(generateEntity(result.toString(), object : TypeToken<PageBean<CouponBean1>>() {}.type))
            }
        })
    }

    /**
     * Claims the coupon [id] for the store.
     */
    fun getCoupon(url: String, id: String, claimed: () -> Unit) {
        // The id is sent under the key couponId. Only success() is overridden, so claimed runs
        // just when that callback fires.
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf("couponId" to id), object : NetworkCallbackImpl(true, activity) {
            override fun success() {
                super.success()
                claimed()
            }
        })
    }
}
