/*
 * Builds one vertical row for a promoted product. It inflates the special item layout and fills
 * image, name, dates, price and stock through a ViewHolder wrapped around itself. It then wires
 * the cart button and a click that opens SpecialProDetailActivity, and can append a divider.
 */
package com.erp.aiqin.aiqin.activity.home

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.CartPresenter
import com.velvevo.business.erp.ProductBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.jumpNewPage
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.changeSpecialDcDistQtyTextColor
import com.erp.aiqin.aiqin.util.formatProductPrice
import com.erp.aiqin.aiqin.util.initSpecialCartButton

/**
 * 促销商品推荐
 */
class SaleRecommendView(
        context: Context,
        val product: ProductBean,
        cartPresenter: CartPresenter,
        isDrawLine: Boolean = true
) : LinearLayout(context) {

    /**
     * Set once in init to the tv_num view; callers may read it but not replace it.
     */
    lateinit var value: TextView
        private set

    init {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.recycler_item_special, this)
        PUBLIC_IMAGE_LOADER.showImage(context, findViewById(R.id.pro_image), product.imgUrl)
        ViewHolder(this, null, null).run {
            setText(R.id.pro_name, product.productName)
            setText(R.id.pro_product_date, product.cellDescription)
            setText(R.id.pro_valid_period, product.validity)

            // If periodKey is present it overwrites the cellDescription set just above; if it is
            // null or empty the date view is hidden.
            if (product.periodKey.isNullOrEmpty()) {
                setVisible(R.id.pro_product_date, false)
            } else {
                setVisible(R.id.pro_product_date, true)
                setText(R.id.pro_product_date, product.periodKey ?: "")
            }

            formatProductPrice(getView(R.id.pro_price), product.taxPrice ?: "") //渠道售价
            // A null store stock shows as "0".
            setText(R.id.self_inventory, "本店库存：${product.rtMarketQty ?: "0"}")

            val distQty = product.distQty

            changeSpecialDcDistQtyTextColor(distQty, getView(R.id.dist_inventory), getView(R.id.dist_inventory_tv))

            this@SaleRecommendView.value = getView(R.id.tv_num)

            // The context is cast to Activity, so building this view with a non-Activity context
            // throws ClassCastException.
            initSpecialCartButton(context as Activity, this, cartPresenter, product.orderQty, product.productId, product.distDcId, product.cellId, false, product)

            setItemOnClickListener(View.OnClickListener {
                var bundle = Bundle()
                bundle.putString("productId", product.productId)
                // Null ids are passed as empty strings, so the detail page always finds these
                // keys.
                bundle.putString("periodId", product.periodId ?: "")
                bundle.putString("saleAttributeId", product.saleAttributeId ?: "")
                bundle.putString("dcId", product.distDcId ?: "")
                jumpNewPage(context, SpecialProDetailActivity::class.java, bundle)
            })
        }

        //分割线
        if (isDrawLine) {
            var lineV = View(context)
            // A 1-pixel-high line with 8dp side margins, added after the inflated content so it
            // sits at the bottom.
            lineV.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1).apply {
                this.leftMargin = dip2px(8f)
                this.rightMargin = dip2px(8f)
            }
            lineV.setBackgroundResource(R.color.base_recycler_decoration_line_color)
            addView(lineV)
        }
    }
}
