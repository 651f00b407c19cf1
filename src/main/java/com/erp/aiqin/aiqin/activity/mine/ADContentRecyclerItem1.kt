/*
 * Binds a ProductBean into a type-5 row of ADDetailActivity's list, showing its image, name and
 * tax price. A tap opens a detail screen chosen by productType. A productType of "1" shows the
 * stock views and the delivery cart button. Any other value hides the stock views and uses the
 * direct-send cart button instead.
 */
package com.erp.aiqin.aiqin.activity.mine

import android.view.View
import android.widget.TextView
import com.velvevo.application.base.view.recycler.base.ItemViewDelegate
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.changeDcDistQtyTextColor
import com.erp.aiqin.aiqin.util.formatMoney
import com.erp.aiqin.aiqin.util.initDeliveryCartButton
import com.erp.aiqin.aiqin.util.initDirectSendCartButton

internal class ADContentRecyclerItem1(val activity: ADDetailActivity) : ItemViewDelegate<ADRecyclerItemEntity> {
  override fun getItemViewType() = 5
  /**
   * Must match getItemViewType. A null item throws here.
   */
  override fun isForViewType(item: ADRecyclerItemEntity?, position: Int) = item!!.type == 5
  override fun getItemViewLayoutId() = R.layout.section_item_ad_detail_content_1
  override fun convert(holder: ViewHolder?, t: ADRecyclerItemEntity?, position: Int) {
    val bean = t!!.data as ProductBean
    holder!!.setItemOnClickListener(View.OnClickListener {
      // A null or empty productType shows a toast instead of navigating. "1" opens gotoProDetail,
      // and any other value opens gotoDirtDetail.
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


    // A null productType fails this check and takes the else branch. Example: null gives hidden
    // stock and the direct-send button, unlike the click handler, which shows a toast.
    if (bean.productType=="1") {
      // Visibility is set in both branches so a reused holder does not keep the last item's stock
      // views.
      holder?.setVisible(R.id.pro_inventory_tv, true)
      holder?.setVisible(R.id.pro_can_inventory, true)
      // The stock text colour is derived from dcDistQty and warnDistQty. The "showDistQty"
      // preference defaults to true.
      changeDcDistQtyTextColor(bean.dcDistQty, bean.warnDistQty, getSharedPreBoolean("showDistQty", true), holder?.getView(R.id.pro_inventory_tv) as TextView, holder?.getView(R.id.pro_can_inventory) as TextView, bean)

      initDeliveryCartButton(activity, holder, activity.cartPresenter, bean.orderQty, bean.productId, bean.distDcId, bean)
    } else {
      holder?.setVisible(R.id.pro_inventory_tv, false)
      holder?.setVisible(R.id.pro_can_inventory, false)
      initDirectSendCartButton(activity, holder, activity.cartPresenter, bean, false)
    }

    holder?.setText(R.id.price_tv, activity.formatMoney(bean.taxPrice))
  }
}
