package com.erp.aiqin.aiqin.activity.mine.minapp.coupon

import android.view.View
import com.velvevo.business.erp.CouponMemberBean

/**
 * A tap on a member's row flips its tick.
 */
class CouponMemberClickListener(private val adapter: CouponMemberAdapter, private val item: CouponMemberBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        CouponMemberCheckListener(adapter, item).onCheckedChanged(!item.isSelect)
        adapter.notifyDataSetChanged()
    }
}
