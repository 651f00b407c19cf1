/*
 * Binds PosProduct rows for a selectable product list through CommonAdapter.convert. Each bind
 * loads the product image, fills the text fields, and prefixes the name with a gift or promotion
 * icon. It shows the unique code only for some manage types and applies red text for gifts plus a
 * gray or white background. Selection is kept in each product's isSelect, which both the switch
 * and a tap on the row update.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.PosProduct
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.AddSpanStr

class PosGiftConnectProductAdapter(val owner: PosGiftConnectProductList, context: Context, layoutId: Int, loader: ImageLoader, list: MutableList<PosProduct>): CommonAdapter<PosProduct>(context, layoutId, loader, list) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: PosProduct?, position: Int) {
        val sw = holder!!.getView(R.id.switch_view) as VelveVoImageState
        val tv_product_name = holder.getView(R.id.tv_product_name) as TextView
        // The image address is built from productCode plus a fixed resize query, so every row
        // requests an image sized for the list.
        holder.initImageData(R.id.imageView, "https://product-images.example/" + t!!.productCode + "/1.jpg?x-oss-process=image/resize,h_220,w_220")
        holder.setText(R.id.product_pack_uint, "${t.spec}   ${t.unit}")
        holder.setText(R.id.original_price, t.salePrice.toString())
        holder.setText(R.id.price_rate, t.discountRate)
        holder.setText(R.id.tv_pro_id, t.productCode)
        holder.setText(R.id.product_barcode, t.barCode)
        // The gift icon takes precedence over the promotion icon, and with neither flag the plain
        // name is shown without a span.
        if (t.giftType == 1) {
            AddSpanStr(owner, tv_product_name, R.mipmap.pos_cart_gift, "", t.productName, "#333333")
        } else {
            if (t.promotionFlag) {
                AddSpanStr(owner, tv_product_name, R.mipmap.pos_cart_promotion, "", t.productName, "#333333")
            } else {
                tv_product_name.text = t.productName
            }
        }

        // The unique-code label and value appear together only when manageType is 3, 5 or 7 and
        // uniqueCode is non-empty. Every other case hides both, so a recycled holder does not keep
        // a previous code visible.
        if (t.manageType == 3 || t.manageType == 5 || t.manageType == 7){
            if (t.uniqueCode.isNullOrEmpty()){
                holder.setVisible(R.id.product_unicode_tv, false)
                holder.setVisible(R.id.product_unicode, false)
            }else{
                holder.setVisible(R.id.product_unicode_tv, true)
                holder.setVisible(R.id.product_unicode, true)
                holder.setText(R.id.product_unicode, t.uniqueCode)
            }
        }else{
            holder.setVisible(R.id.product_unicode_tv, false)
            holder.setVisible(R.id.product_unicode, false)
        }
        // Both branches set all seven text colors, so a holder reused from a gift row does not
        // stay red.
        if (t.giftType == 1) {
            holder.setTextColorRes(R.id.tv_product_name, R.color.customer_red)
            holder.setTextColorRes(R.id.product_pack_uint, R.color.customer_red)
            holder.setTextColorRes(R.id.original_price, R.color.customer_red)
            holder.setTextColorRes(R.id.price_rate, R.color.customer_red)
            holder.setTextColorRes(R.id.tv_pro_id, R.color.customer_red)
            holder.setTextColorRes(R.id.product_barcode, R.color.customer_red)
            holder.setTextColorRes(R.id.product_unicode, R.color.customer_red)
        } else {
            holder.setTextColorRes(R.id.tv_product_name, R.color.tv_text_3)
            holder.setTextColorRes(R.id.product_pack_uint, R.color.tv_text_3)
            holder.setTextColorRes(R.id.original_price, R.color.tv_text_3)
            holder.setTextColorRes(R.id.price_rate, R.color.tv_text_3)
            holder.setTextColorRes(R.id.tv_pro_id, R.color.tv_text_3)
            holder.setTextColorRes(R.id.product_barcode, R.color.tv_text_3)
            holder.setTextColorRes(R.id.product_unicode, R.color.tv_text_3)
        }
        // The background is gray for a manageType 3 product with no unique code, or for any gift.
        // Example: a gift with a unique code is gray, and a non-gift manageType 5 product with an
        // empty code is white.
        if (t.manageType == 3 && t.uniqueCode.isNullOrEmpty()){
            holder.setBackgroundRes(R.id.constraintlayout,R.color.customer_gray_2)
        }else{
            if (t.giftType != 1) {
                holder.setBackgroundRes(R.id.constraintlayout,R.color.white)
            } else {
                holder.setBackgroundRes(R.id.constraintlayout,R.color.customer_gray_2)
            }
        }
        // Rebound on each convert so the switch shows and writes the product now shown in this holder.
        sw.isCheck = t.isSelect
        sw.setListener(object : VelveVoImageState.OnCheckedChangeListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                t.isSelect = isChecked
            }
        })
        // Tapping the row flips the switch and writes its new state into t.isSelect directly, so
        // the model updates without relying on the switch listener firing.
        holder.setOnClickListener(R.id.constraintlayout) {
            sw.isCheck = !sw.isCheck
            t.isSelect = sw.isCheck
        }

    }
}
