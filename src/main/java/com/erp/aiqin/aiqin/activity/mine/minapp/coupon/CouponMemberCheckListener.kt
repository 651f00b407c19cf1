/*
 * Keeps couponMemberSelectList and each member's isSelect flag in step.
 */
package com.erp.aiqin.aiqin.activity.mine.minapp.coupon

import com.erp.velvevo.velvevo.base.couponMemberSelectList
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.CouponMemberBean

/**
 * A member's tick: the member joins or leaves the coupon's members.
 */
class CouponMemberCheckListener(private val adapter: CouponMemberAdapter, private val item: CouponMemberBean) : VelveVoImageState.OnCheckedChangeListener {
    override fun onCheckedChanged(element: Boolean) {
        item.isSelect = element
        // Removing by code before adding keeps at most one entry per member, so ticking twice adds
        // no duplicate.
        couponMemberSelectList.removeAll { it.code == item.code }
        if (element) couponMemberSelectList.add(item)
    }
}
