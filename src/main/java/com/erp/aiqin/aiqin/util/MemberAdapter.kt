/*
 * Binds each member row to the member's name with code, points and stored-card amount, and gives
 * the row a click listener built from this adapter and the row's bean. Because the listener
 * receives the whole adapter, the presenter, views, context and memberList kept as internal fields
 * are within its reach. context1 is only handed to the base adapter.
 */
package com.erp.aiqin.aiqin.util

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.PosCashPresenter
import com.velvevo.business.erp.PosMemberInfoBean
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R
import kotlin.jvm.internal.Ref

class MemberAdapter(
    internal val posCashPresenter: PosCashPresenter,
    private val adapter: Ref.ObjectRef<MemberAdapter>,
    internal val totalAmountCl: ConstraintLayout,
    internal val recycler: RecyclerView,
    internal val memberRecycler: RecyclerView,
    internal val recyclerEmpty: TextView,
    internal val context: Context,
    internal val memberList: Ref.ObjectRef<ArrayList<PosMemberInfoBean>>,
    context1: Context,
    layoutId: Int,
    mImageLoader: ImageLoader,
    dataList: List<PosMemberInfoBean>
) : CommonAdapter<PosMemberInfoBean>(context1, layoutId, mImageLoader, dataList) {
    override fun convert(
        holder: ViewHolder,
        posMemberInfoBean: PosMemberInfoBean,
        position: Int
    ) {
        // Name and code are joined by plain concatenation, so name X with code 07 shows as X(07).
        holder.setText(R.id.username, posMemberInfoBean.name + "(" + posMemberInfoBean.code + ")")
        holder.setText(R.id.pos_cash_member_points, posMemberInfoBean.points.toString())
        holder.setText(R.id.store_card_amount, posMemberInfoBean.storeCardAmount.toString())
        holder.setItemOnClickListener(MemberItemClickListener(this, posMemberInfoBean))
    }
}
