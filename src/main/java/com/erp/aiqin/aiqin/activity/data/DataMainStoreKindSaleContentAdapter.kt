/*
 * Binds one department row of the store kind sales list, whose right-hand part scrolls sideways
 * with the other rows. convert stripes the row, shows deptCode and deptName in the fixed left
 * column, and fills a horizontal inner recycler with rightMoveDatas through a new
 * DataMainStoreKindSaleRightAdapter. It then registers the holder in the activity's
 * mViewHolderList and attaches the same scroll and layout listener classes that the sales info
 * list uses.
 */
package com.erp.aiqin.aiqin.activity.data

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.BizdeptBean
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.view.MyHorizontalScrollView

class DataMainStoreKindSaleContentAdapter(private val activity: DataMainStoreKindSaleActivity,
                                          context: Context?, layoutId: Int, imageLoader: ImageLoader?,
                                          data: List<BizdeptBean>
                                          ) : CommonAdapter<BizdeptBean>(
    context,
    layoutId,
    imageLoader,
    data
) {
    override fun convert(
        holder: ViewHolder,
        t: BizdeptBean,
        p: Int
    ) {
        // Even positions get white and odd ones color_f5f5f5, so p = 3 is odd and gets
        // color_f5f5f5.
        if (p % 2 == 0){
            holder.setBackgroundRes(R.id.layout_info_list_item_root, R.color.white)
        }else{
            holder.setBackgroundRes(R.id.layout_info_list_item_root, R.color.color_f5f5f5)
        }
        holder.setText(R.id.tv_data_main_sale_info_list_content_item_left, "${t.deptCode}\n${t.deptName}")

        val rightRecycle = holder.getView(R.id.rv_item_right) as VelveVoRecyclerView
        // A new adapter is made on each bind, so mRightScrollAdapter ends up holding the adapter
        // of the last row bound.
        activity.mRightScrollAdapter=DataMainStoreKindSaleRightAdapter(this,t,activity,R.layout.layout_item_info_scroll,null,t.rightMoveDatas)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rightRecycle.recyclerView.layoutManager = linearLayoutManager
        rightRecycle.recyclerView.setHasFixedSize(true)
        rightRecycle.setAdapter(activity.mRightScrollAdapter)



        val myHorizontalScrollView = holder.getView(R.id.hor_item_scrollview) as MyHorizontalScrollView//自定义的HorizontalScrollView
        //初始化holder集合，存储每一个holder，供滑动联动
        if (!activity.mViewHolderList.contains(holder)) {
            activity.mViewHolderList.add(holder)
        }
        // 滚动联动设置监听
        myHorizontalScrollView.setEventListener(DataMainSaleInfoListScrollListener(activity))
        myHorizontalScrollView.viewTreeObserver.addOnGlobalLayoutListener(DataMainSaleInfoListLayoutListener(activity, t,myHorizontalScrollView))



    }
}
