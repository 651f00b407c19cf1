/*
 * Builds one cart row for a product from ProductBean. It inflates the row layout, binds the image,
 * name and price, and shows the order quantity in the tv_num label. The minus, plus and
 * quantity-label taps open the series dialog when productSetId is set and not "0". Otherwise they
 * go through createDirInputDialog or isShowDirInputDialog, or call cartPresenter.addProDSCart with
 * a new quantity. That label's text is the only current-quantity source the handlers read. The
 * check state, long press and row tap are handed to separate listeners or open the detail page.
 */
package com.erp.aiqin.aiqin.fragment.cart

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.business.erp.CartPresenter
import com.velvevo.business.erp.ProductBean
import com.velvevo.business.erp.checkDecimalQtyAdd
import com.velvevo.business.erp.checkDecimalQtySub
import com.velvevo.pub.ImageLoader
import com.velvevo.pub.util.getSharedPreBoolean
import com.velvevo.pub.util.jumpNewPage
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.home.ProDirectDetailActivity
import com.erp.aiqin.aiqin.util.createSeriesDialog
import com.erp.aiqin.aiqin.util.createDirInputDialog
import com.erp.aiqin.aiqin.util.formatProductPrice
import com.erp.aiqin.aiqin.util.isShowDirInputDialog

import java.util.ArrayList

/**
 * context is dereferenced with !! during init and cast to Activity in the tap handlers, so a null
 * context or a non-Activity context throws.
 */
class ProDSCartView(context: Context?, val proBean: ProductBean, loader: ImageLoader, cartPresenter: CartPresenter, var isEditState: Boolean, val proList: ArrayList<ProductBean>, recycler: VelveVoRecyclerView, supplierId: String) : LinearLayout(context) {
    val imageState: VelveVoImageState
    val proNum: TextView
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_direct_send_pro, this)
        imageState = findViewById(R.id.pro_select)
        imageState.setCheck(proBean.isSelected)
        imageState.setListener(ProDSCartViewCheckListener(this, cartPresenter,
                recycler))
        loader.showImage(context!!, findViewById<ImageView>(R.id.pro_image), proBean.productImgUrl)
        findViewById<TextView>(R.id.pro_name).text = proBean.productName
        // Unless the "allowCheckEntryPrice" preference is true (the default when unset), both price
        // labels are hidden. INVISIBLE keeps their space, so the row layout does not shift between
        // the two modes.
        if (!getSharedPreBoolean("allowCheckEntryPrice", true)) {
            findViewById<TextView>(R.id.adapter_collection_gridview_bid_price).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.pro_price).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.adapter_collection_gridview_bid_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.pro_price).visibility = View.VISIBLE
        }
        formatProductPrice(findViewById<TextView>(R.id.pro_price), proBean.taxPrice)
        proNum = findViewById(R.id.tv_num)
        // orderQty is parsed as a float, so non-numeric text throws NumberFormatException here;
        // toInt truncates, so "2.5" displays "2", and zero or negative leaves the label blank.
        if (proBean.orderQty.toFloat() > 0) {
            proNum.text = "${proBean.orderQty.toFloat().toInt()}"
        } else {
            proNum.text = ""
        }
        proNum.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The label's text, possibly empty, is passed as the dialog's starting value.
                val numStr = proNum.text.toString()
                when {
                    // products belonging to a series open the series dialog instead
                    proBean.productSetId != null && proBean.productSetId != "0" -> {
                        // A null or empty supplyOrderType is passed as "".
                        createSeriesDialog(context as Activity, proBean, proBean
                                .supplierId, if (proBean.supplyOrderType.isNullOrEmpty())
                            "" else proBean.supplyOrderType)
                    }
                    else ->
                        createDirInputDialog(context as Activity, numStr, cartPresenter, proBean)
                }
            }
        })
        findViewById<TextView>(R.id.tv_sub_click).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // A blank label means the shown quantity is zero or less, so minus does nothing,
                // not even opening the series dialog.
                if (proNum.text.toString().isEmpty()) {
                    return
                }

                when {
                    proBean.productSetId != null && proBean.productSetId != "0" ->
                        createSeriesDialog(context as Activity, proBean, proBean
                                .supplierId, if (proBean.supplyOrderType.isNullOrEmpty())
                            "" else proBean.supplyOrderType)
                    else -> {
                        var str = "0"
                        if (proNum.text.toString() != "") {
                            str = proNum.text.toString()
                        }
                        // If isShowDirInputDialog returns true, no direct request is sent here;
                        // its last argument is false for minus and true for plus.
                        if (isShowDirInputDialog(context as Activity, proBean, str, false, cartPresenter, false)) {
                            return
                        }
                        // The quantity sent is checkDecimalQtySub applied to the product's
                        // qtyDecimalPlace and the label text, together with the product's own
                        // supplierId and productId.
                        cartPresenter.addProDSCart(
                                "https://app.shop.example/api/cart/supplier/save/",
                                checkDecimalQtySub(proBean.qtyDecimalPlace, proNum.text.toString())
                                , proBean.supplierId, proBean.productId, proBean)
                    }
                }
            }
        })
        findViewById<TextView>(R.id.tv_add_click).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Unlike minus, a blank label does not stop plus; it is treated as "0", so a
                // product with no quantity can still be added.
                var str = proNum.text.toString().trim()
                if (str == "") {
                    str = "0"
                } else str = proNum.text.toString().trim()

                when {
                    proBean.productSetId != null && proBean.productSetId != "0" ->
                        createSeriesDialog(context as Activity, proBean, proBean
                                .supplierId, if (proBean.supplyOrderType.isNullOrEmpty())
                            "" else proBean.supplyOrderType)
                    else -> {
                        if (isShowDirInputDialog(context as Activity, proBean, str, false, cartPresenter, true)) {
                            return
                        }

                        // Same request as the minus handler, but the quantity comes from
                        // checkDecimalQtyAdd on the trimmed label text.
                        cartPresenter.addProDSCart("https://app.shop.example/api/cart/supplier" +
                                "/save/", checkDecimalQtyAdd(proBean.qtyDecimalPlace, str), proBean
                                .supplierId, proBean.productId, proBean)
                    }
                }
            }
        })
        // The long-press handler gets the cart-level supplierId, not proBean.supplierId.
        this.setOnLongClickListener(ProDSCartViewLongClickListener(this, context, cartPresenter,
                supplierId))

        // A tap on the row itself opens ProDirectDetailActivity with productId, supplierId, an
        // empty setBuryingPoint and supplyOrderType, with null sent as "".
        this.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("productId", proBean.productId)
            bundle.putString("supplierId", proBean.supplierId)
            bundle.putString("setBuryingPoint", "")
            bundle.putString("supplyOrderType", if (proBean.supplyOrderType.isNullOrEmpty()) "" else
                proBean.supplyOrderType)
            jumpNewPage(context, ProDirectDetailActivity::class.java, bundle)
        }
    }
    var editList: ArrayList<ProductBean>? = null
}
