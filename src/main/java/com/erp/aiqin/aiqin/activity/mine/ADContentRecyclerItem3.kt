/*
 * Binds a ProductBean into a type-7 row of ADDetailActivity's list with only image, name and tax
 * price. There are no stock views and no cart button. A tap is routed by productType, as in the
 * other row types.
 */
package com.erp.aiqin.aiqin.activity.mine

import android.view.View
import com.velvevo.application.base.view.recycler.base.ItemViewDelegate
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.formatMoney

internal class ADContentRecyclerItem3(val activity: ADDetailActivity) : ItemViewDelegate<ADRecyclerItemEntity> {
  override fun getItemViewType() = 7
  /**
   * Must match getItemViewType. A null item throws here.
   */
  override fun isForViewType(item: ADRecyclerItemEntity?, position: Int) = item!!.type == 7
  override fun getItemViewLayoutId() = R.layout.section_item_ad_detail_content_3
  override fun convert(holder: ViewHolder?, t: ADRecyclerItemEntity?, position: Int) {
    val bean = t!!.data as ProductBean

    holder!!.setItemOnClickListener(View.OnClickListener {
      // An empty or null productType shows a toast. "1" opens gotoProDetail, and any other value
      // opens gotoDirtDetail.
      if (bean.productType.isNullOrEmpty()) {
        "商品类型出错".showToast()
      } else {
        if (bean.productType=="1") {
          activity.gotoProDetail(bean)
        } else {
          activity.gotoDirtDetail(bean)
        }
      }
    })
    holder?.loadImageAnytime(R.id.pro_img_iv, bean.imgUrl, true)
    holder?.setText(R.id.pro_name_tv, bean.productName)
    // Shows taxPrice formatted by the activity.
    holder?.setText(R.id.price_tv, activity.formatMoney(bean.taxPrice))
  }
}
