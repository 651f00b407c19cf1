package com.erp.aiqin.aiqin.util

import android.view.View
import com.erp.aiqin.aiqin.activity.mine.pos.PosCartActivity
import com.velvevo.business.erp.PosMemberInfoBean

/**
 * A member row of [MemberAdapter]: makes the member the sale's, closes the list and shows the cart again.
 */
class MemberItemClickListener(private val adapter: MemberAdapter, private val bean: PosMemberInfoBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.posCashPresenter.setMember(bean.code) { member ->
            adapter.memberList.element.clear()
            adapter.notifyDataSetChanged()
            adapter.memberRecycler.visibility = View.GONE
            adapter.recyclerEmpty.visibility = View.GONE
            adapter.recycler.visibility = View.VISIBLE
            adapter.totalAmountCl.visibility = View.VISIBLE
            (adapter.context as? PosCartActivity)?.chooseMember(member)
        }
    }
}
