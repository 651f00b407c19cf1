/*
 * Callbacks for the user centre's account, coupon and point pages, coupon choice and user data,
 * most split into success and failure. Every method has an empty body, so an implementer overrides
 * only what it uses.
 */
package com.velvevo.business.erp

import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.velvevo.pub.BaseView

interface UserCenterView : BaseView {
    fun accountDetailFail() {}
    fun accountDetailSuccess(pageDataBean: PageBean<AccountBean>, balance: String, availableBalance: String) {}
    fun couponDetailFail() {}
    fun couponDetailSuccess(pageDataBean: PageBean<CouponBean>) {}
    fun couponDetailSuccess1(pageDataBean: PageBean<CouponBean1>) {}
    fun pointDetailFail() {}
    fun pointDetailSuccess(pageDataBean: PageBean<PointBean>, pointsTotalAmount: String) {}
    fun selectCouponFailure(i: Int) {}
    fun selectCouponSuccess(totalDiscount: String, i: Int) {}
    fun loadUserMsgSuccess(userMsgBean: UserMsgBean) {}
}
