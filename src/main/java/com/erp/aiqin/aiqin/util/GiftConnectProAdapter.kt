/*
 * Binds product rows in a gift-selection list and keeps each row's selection in step with shared
 * lists. Each bind fills in text and image and styles the name. A row is coloured customer_red
 * only when it is a gift row whose productId matches the adapter's productId. The toggle shows
 * only when the item has no promotionId and is not a gift row. Tapping the toggle or the row
 * passes the new state and giftDiscountList.element to updateSelect, stores it on item.isSelected,
 * and then refreshes posSelectAll.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.application.base.view.recycler.base.ViewHolder
import com.velvevo.business.erp.PosProduct
import com.velvevo.pub.ImageLoader
import com.erp.aiqin.aiqin.R
import kotlin.jvm.internal.Ref

/**
 * giftDiscountList and isCanSelectCount are Ref holders read when a click happens, so the
 * listeners see a list or count that was swapped in after binding.
 */
class GiftConnectProAdapter(
    private val context: Activity,
    private val productId: String,
    private val giftDiscountList: Ref.ObjectRef<ArrayList<PosProduct>>,
    private val isCanSelectCount: Ref.IntRef,
    private val posSelectAll: VelveVoImageState,
    private val posGiftConnecttList: Ref.ObjectRef<ArrayList<PosProduct>>,

    mContext: Context?,
    layoutId: Int,
    mImageLoader: ImageLoader?,
    dataList: List<PosProduct>?
) :
    CommonAdapter<PosProduct>(
        mContext,
        layoutId,
        mImageLoader,
        dataList
    ) {

    /**
     * Each branch below sets every view it touches for both outcomes, because a recycled row would
     * otherwise keep the previous item's values.
     */
    override fun convert(holder: ViewHolder, item: PosProduct, position: Int) {
        val posSelect = Ref.ObjectRef<VelveVoImageState>()
        posSelect.element = holder.getView(R.id.pos_select) as VelveVoImageState
        val productName = holder.getView(R.id.product_name) as TextView

        // The image address is built from productCode, so items with the same productCode load the
        // same picture.
        holder.initImageData(
            R.id.product_pic,
            "https://velvevo.oss-cn-beijing.aliyuncs.com/" + item.productCode + "/1.jpg?x-oss-process=image/resize,h_220,w_220"
        )
        // Spec and unit are joined by three spaces, so spec 500g and unit box show as "500g
        // box".
        holder.setText(
            R.id.product_pack_uint,
            item.spec + "   " + item.unit
        )
        holder.setText(R.id.original_price, item.salePrice.toString())

        holder.setText(R.id.price_rate, item.discountRate)

        holder.setText(R.id.product_code, item.productCode)
        holder.setText(R.id.product_barcode, item.barCode)
        // giftType 1 wins over promotionFlag: a gift item that is also flagged gets the gift icon
        // and colour, and only non-gift flagged items get the promotion icon.
        if (item.giftType == 1) {
            AddSpanStr(
                context,
                productName,
                R.mipmap.pos_cart_gift,
                "",
                item.productName,
                "#e60012"
            )
        } else if (item.promotionFlag) {
            AddSpanStr(
                context,
                productName,
                R.mipmap.pos_cart_promotion,
                "",
                item.productName,
                "#333333"
            )
        } else {
            productName.text = item.productName
        }
        // The unique-code label and value show only for manageType 3, 5 or 7 with a non-empty
        // uniqueCode; every other case hides both.
        if (item.manageType == 3 || item.manageType == 5 || item.manageType == 7) {
            if (!item.uniqueCode.isNullOrEmpty()) {
                holder.setVisible(R.id.product_unicode_tv, true)
                holder.setVisible(R.id.product_unicode, true)
                holder.setText(R.id.product_unicode, item.uniqueCode)
            } else {
                holder.setVisible(R.id.product_unicode_tv, false)
                holder.setVisible(R.id.product_unicode, false)
            }
        } else {
            holder.setVisible(R.id.product_unicode_tv, false)
            holder.setVisible(R.id.product_unicode, false)
        }
        // Both conditions are needed, so a gift row for a different product falls to the tv_text_3
        // branch.
        if (item.giftType == 1 && item.productId == productId) {
            holder.setTextColorRes(R.id.product_name, R.color.customer_red)
            holder.setTextColorRes(R.id.product_pack_uint, R.color.customer_red)
            holder.setTextColorRes(R.id.original_price, R.color.customer_red)
            holder.setTextColorRes(R.id.price_rate, R.color.customer_red)
            holder.setTextColorRes(R.id.product_code, R.color.customer_red)
            holder.setTextColorRes(R.id.product_barcode, R.color.customer_red)
            holder.setTextColorRes(R.id.product_unicode, R.color.customer_red)
            holder.setTextColorRes(R.id.original_price_tv, R.color.customer_red)
            holder.setTextColorRes(R.id.price_rate_tv, R.color.customer_red)
            holder.setTextColorRes(R.id.product_code_tv, R.color.customer_red)
            holder.setTextColorRes(R.id.product_barcode_tv, R.color.customer_red)
            holder.setTextColorRes(R.id.product_unicode_tv, R.color.customer_red)
        } else {
            holder.setTextColorRes(R.id.product_name, R.color.tv_text_3)
            holder.setTextColorRes(R.id.product_pack_uint, R.color.tv_text_3)
            holder.setTextColorRes(R.id.original_price, R.color.tv_text_3)
            holder.setTextColorRes(R.id.price_rate, R.color.tv_text_3)
            holder.setTextColorRes(R.id.product_code, R.color.tv_text_3)
            holder.setTextColorRes(R.id.product_barcode, R.color.tv_text_3)
            holder.setTextColorRes(R.id.product_unicode, R.color.tv_text_3)
            holder.setTextColorRes(R.id.original_price_tv, R.color.tv_text_3)
            holder.setTextColorRes(R.id.price_rate_tv, R.color.tv_text_3)
            holder.setTextColorRes(R.id.product_code_tv, R.color.tv_text_3)
            holder.setTextColorRes(R.id.product_barcode_tv, R.color.tv_text_3)
            holder.setTextColorRes(R.id.product_unicode_tv, R.color.tv_text_3)
        }

        // The toggle is restored from item.isSelected on every bind, so a recycled toggle does not
        // carry the previous row's state.
        posSelect.element?.setCheck(item.isSelected)
        //限时商品、限量商品 不可以选择
        if (item.promotionId.isNullOrEmpty() && item.giftType != 1) {
            // INVISIBLE in the else branch hides the toggle but keeps its layout space, so both
            // kinds of row line up.
            holder.setBackgroundRes(R.id.constraintlayout, R.color.white)
            posSelect.element!!.visibility = View.VISIBLE
            posSelect.element!!.setListener(object :
                VelveVoImageState.OnCheckedChangeListener {

                // Select-all is passed true only when isCanSelectCount equals the list size after
                // the update; a count of 3 with 3 entries gives true, and with 2 entries gives
                // false.
                override fun onCheckedChanged(state: Boolean) {
                    // updateSelect runs before item.isSelected changes, so it gets the new state
                    // while the item still holds the old one.
                    updateSelect(item, state, giftDiscountList.element)
                    item.isSelected = state
                    //更新全选状态
                    updateSelectAllView(
                        isCanSelectCount.element == giftDiscountList.element.size,
                        posSelectAll
                    )
                }
            })
            //点击某一行 修改选择
            holder.setOnClickListener(
                R.id.constraintlayout,
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // After flipping the toggle, isIsCheck is read back, so updateSelect and
                        // item.isSelected get the value the toggle now shows.
                        posSelect.element!!.setCheck(!posSelect.element!!.isIsCheck)
                        updateSelect(item, posSelect.element!!.isIsCheck, giftDiscountList.element)
                        item.isSelected = posSelect.element!!.isIsCheck
                        //更新全选状态
                        updateSelectAllView(
                            isCanSelectCount.element == giftDiscountList.element.size,
                            posSelectAll
                        )
                    }
                })
        } else {
            holder.setBackgroundRes(R.id.constraintlayout, R.color.customer_gray_5)
            posSelect.element!!.visibility = View.INVISIBLE
            // A recycled row drops the selectable row's click.
            holder.setOnClickListener(R.id.constraintlayout, null)
        }
    }
}
