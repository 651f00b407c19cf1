package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.business.erp.PriceConfigBean
import com.velvevo.business.erp.ProductUploadUrlBean
import com.velvevo.business.erp.ProductValidBean
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.hideKeyboard
import com.velvevo.pub.util.setCustomDialogAttributes
import com.velvevo.pub.util.showToast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.util.AddColorTag
import com.erp.aiqin.aiqin.view.AiQinGridLayout
import com.erp.aiqin.aiqin.view.DecimalInputTextWatcher
import java.math.BigDecimal
import java.util.LinkedHashMap
import java.util.UUID

class SelfProductInputActivity : BaseActivity() {

    private lateinit var product_main_upload3: AiQinGridLayout
    private lateinit var product_detail_upload4: AiQinGridLayout
    /**
     * Keys are slot keys created by this dialog. Iteration follows insertion order, which matches
     * the order the slots were added to the grid.
     */
    val photoViewMap3 = LinkedHashMap<String, View>()
    private val photoViewMap4 = LinkedHashMap<String, View>()
    var imgUrlArrayMap3 = LinkedHashMap<String, String>()
    var imgUrlArrayMap4 = LinkedHashMap<String, String>()

    // Shows the product description dialog; the confirm button checks the prices and the
    // stock input and hands them to success.
    fun createZicaiProStrDialog(
        activity: Activity,
        priceConfigBean: PriceConfigBean,
        productBean: ProductValidBean,
        success: (price1: String, price2: String, price3: String, price4: String, addQty: String, addPrice: String, imgUrlArrayMap3: LinkedHashMap<String, String>, imgUrlArrayMap4: LinkedHashMap<String, String>) -> Unit
    ): Dialog {
        val inflate =
            LayoutInflater.from(activity).inflate(R.layout.dialog_zicai_pro_description, null)
        val dialog1 = AlertDialog.Builder(activity).setView(inflate).create()
        setCustomDialogAttributes(dialog1)
        dialog1.window?.setWindowAnimations(R.style.PubDialogStyle_Scale_Alpha)
        val dialog_content: ConstraintLayout = inflate.findViewById(R.id.dialog_root)
        val dialogContent: TextView = inflate.findViewById(R.id.dialog_content)
        val product_img: ImageView = inflate.findViewById(R.id.product_img)
        val product_name: TextView = inflate.findViewById(R.id.product_name)
        val product_code: TextView = inflate.findViewById(R.id.product_code)
        val product_barcode: TextView = inflate.findViewById(R.id.product_barcode)
        val product_spec: TextView = inflate.findViewById(R.id.product_spec)
        val product_unit: TextView = inflate.findViewById(R.id.product_unit)
        val product_price: TextView = inflate.findViewById(R.id.product_price)
        val product_price1_tv: TextView = inflate.findViewById(R.id.product_price1_tv)
        val product_price2_tv: TextView = inflate.findViewById(R.id.product_price2_tv)
        val product_price3_tv: TextView = inflate.findViewById(R.id.product_price3_tv)
        val product_price4_tv: TextView = inflate.findViewById(R.id.product_price4_tv)
        val product_price1: VelveVoEditText = inflate.findViewById(R.id.product_price1)
        val product_price2: VelveVoEditText = inflate.findViewById(R.id.product_price2)
        val product_price3: VelveVoEditText = inflate.findViewById(R.id.product_price3)
        val product_price4: VelveVoEditText = inflate.findViewById(R.id.product_price4)
        val product_price1_cl: ConstraintLayout = inflate.findViewById(R.id.product_price1_cl)
        val product_price2_cl: ConstraintLayout = inflate.findViewById(R.id.product_price2_cl)
        val product_price3_cl: ConstraintLayout = inflate.findViewById(R.id.product_price3_cl)
        val product_price4_cl: ConstraintLayout = inflate.findViewById(R.id.product_price4_cl)
        val add_qty_cl: ConstraintLayout = inflate.findViewById(R.id.add_qty_cl)
        val add_price_cl: ConstraintLayout = inflate.findViewById(R.id.add_price_cl)
        val current_stock_qty: TextView = inflate.findViewById(R.id.current_stock_qty)
        val current_stock_price_qty: TextView = inflate.findViewById(R.id.current_stock_price_qty)
        val product_main_upload_tv3: TextView = inflate.findViewById(R.id.product_main_upload_tv3)
        val click1: TextView = inflate.findViewById(R.id.click1)
        val confirm: TextView = inflate.findViewById(R.id.confirm)
        val add_qty: VelveVoEditText = inflate.findViewById(R.id.add_qty)
        val add_price: VelveVoEditText = inflate.findViewById(R.id.add_price)
        // These fields are overwritten on every call, so they always point at the grids of the
        // most recent dialog.
        product_main_upload3 = inflate.findViewById(R.id.product_main_upload)
        product_detail_upload4 = inflate.findViewById(R.id.product_detail_upload)
        add_qty.editText.addTextChangedListener(DecimalInputTextWatcher(add_qty.editText, 6, 0))
        add_price.editText.addTextChangedListener(DecimalInputTextWatcher(add_price.editText, 6, 2))

        AddColorTag(
            product_main_upload_tv3,
            "商品主图（商品主图不可以重复）"
        )

        val target = Glide.with(activity).load(productBean.imgUrl)

        // This local is captured by both the Glide callback and the confirm listener, so they see
        // the same value.
        var hasImgError: Boolean = false
        target.into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                product_img.setImageDrawable(resource);
                Log.d("Glide", "=========图片加载成功");
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                Log.e("Glide", "=========图片加载失败:" )

                // The guard makes a failed load build at most one empty main-image slot. It does
                // so only when the product has no main images of its own.
                if (hasImgError == false && (productBean.productMainPic == null || productBean.productMainPic.size <= 0)) {
                    photoViewMap3.clear()
                    product_main_upload3.clear()
                    // The "003" prefix marks the main-image group, and the random UUID keeps each
                    // slot key unique within the map.
                    val index3 = "003" + UUID.randomUUID()
                    photoViewMap3.put(index3, addPhotoView(product_main_upload3, index3))
                    // This flag is shared with the confirm listener, which then insists on at
                    // least one uploaded main image.
                    hasImgError = true
                }
            }
        })

        product_name.text = productBean.productName
        dialogContent.text = productBean.msg
        product_code.text = "商品编号：" + productBean.productCode
        product_barcode.text = "商品条码：" + productBean.barCode
        product_spec.text = "规格：" + productBean.spec
        product_unit.text = "单位：" + productBean.unit
        product_price.text = "进价：" + productBean.price

        current_stock_qty.text = "当前库存数量：" + productBean.stockQty ?: "0"
        current_stock_price_qty.text = "当前库存均价：" + productBean.avgStockTaxPrice ?: "0.00"

        // Focus starts on the stock quantity field, and the cursor is placed after any existing
        // text.
        add_qty.editText.isFocusable = true;
        add_qty.editText.isFocusableInTouchMode = true;
        add_qty.editText.requestFocus();
        add_qty.editText.setSelection(add_qty.editText.text.toString().length);

        product_price1.editText.addTextChangedListener(
            DecimalInputTextWatcher(
                product_price1.editText,
                6,
                2
            )
        )
        product_price2.editText.addTextChangedListener(
            DecimalInputTextWatcher(
                product_price2.editText,
                6,
                2
            )
        )
        product_price3.editText.addTextChangedListener(
            DecimalInputTextWatcher(
                product_price3.editText,
                6,
                2
            )
        )
        product_price4.editText.addTextChangedListener(
            DecimalInputTextWatcher(
                product_price4.editText,
                6,
                2
            )
        )

        if (productBean.productMainPic != null && productBean.productMainPic.size > 0) {
            photoViewMap3.clear()
            for (bean: ProductUploadUrlBean in productBean.productMainPic) {
                val index3 = "003" + UUID.randomUUID()
                // The view and its URL are stored under the same key, so the two maps stay paired
                // slot by slot.
                photoViewMap3.put(
                    index3,
                    addPhotoView(product_main_upload3, index3, bean.mainPic, index3, false)
                )
                imgUrlArrayMap3.put(index3, bean.mainPic)
            }
        }
        // The detail grid always gets exactly one slot: a filled one when a detail image exists,
        // otherwise an empty one.
        if (productBean.productDetailPic.isNullOrEmpty() == false) {
            val index4 = "004" + UUID.randomUUID()
            photoViewMap4.put(
                index4,
                addPhotoView(product_detail_upload4, index4, productBean.productDetailPic, index4, false)
            )
            imgUrlArrayMap4.put(index4, productBean.productDetailPic)
        } else {
            // The "004" prefix marks the detail-image group, in the same way "003" marks the main
            // images.
            val index4 = "004" + UUID.randomUUID()
            photoViewMap4.put(
                index4,
                addPhotoView(product_detail_upload4, index4)
            )
        }

        // Only the first fsoUsePriceNum price rows are filled and made visible. The confirm checks
        // below use the same count.
        if (priceConfigBean.fsoUsePriceNum > 0) {
            if (priceConfigBean.fsoUsePriceNum > 0) {
                product_price1_tv.visibility = View.VISIBLE
                product_price1_tv.text = priceConfigBean.priceNum1 + "："
                product_price1.editText.hint = priceConfigBean.priceNum1 + "必须大于0"
                product_price1.editText.setText(productBean.price1)
            }

            if (priceConfigBean.fsoUsePriceNum > 1) {
                product_price2_tv.visibility = View.VISIBLE
                product_price2_cl.visibility = View.VISIBLE
                product_price2_tv.text = priceConfigBean.priceNum2 + "："
                product_price2.editText.hint = priceConfigBean.priceNum2 + "必须大于0"
                product_price2.editText.setText(productBean.price2)
            }
            if (priceConfigBean.fsoUsePriceNum > 2) {
                product_price3_tv.visibility = View.VISIBLE
                product_price3_cl.visibility = View.VISIBLE
                product_price3_tv.text = priceConfigBean.priceNum3 + "："
                product_price3.editText.hint = priceConfigBean.priceNum3 + "必须大于0"
                product_price3.editText.setText(productBean.price3)
            }
            if (priceConfigBean.fsoUsePriceNum > 3) {
                product_price4_tv.visibility = View.VISIBLE
                product_price4_cl.visibility = View.VISIBLE
                product_price4_tv.text = priceConfigBean.priceNum4 + "："
                product_price4.editText.hint = priceConfigBean.priceNum4 + "必须大于0"
                product_price4.editText.setText(productBean.price4)
            }
        }
        // For operateType 2 the dialog becomes view-only: stock inputs and confirm are hidden and
        // the price fields cannot be edited.
        if (productBean.operateType == 2) {
            findViewById<TextView>(R.id.add_qty_tv).visibility = View.GONE
            findViewById<TextView>(R.id.add_price_tv).visibility = View.GONE
            add_qty_cl.visibility = View.GONE
            add_price_cl.visibility = View.GONE
            confirm.visibility = View.GONE
            product_price1.editText.isEnabled = false
            product_price2.editText.isEnabled = false
            product_price3.editText.isEnabled = false
            product_price4.editText.isEnabled = false
            product_price1.imageView.visibility = View.GONE
            product_price2.imageView.visibility = View.GONE
            product_price3.imageView.visibility = View.GONE
            product_price4.imageView.visibility = View.GONE
            product_price1_cl.setBackgroundResource(R.drawable.shape_corner2_solid_f5f5f5)
            product_price2_cl.setBackgroundResource(R.drawable.shape_corner2_solid_f5f5f5)
            product_price3_cl.setBackgroundResource(R.drawable.shape_corner2_solid_f5f5f5)
            product_price4_cl.setBackgroundResource(R.drawable.shape_corner2_solid_f5f5f5)
        }
        // Taps on the dialog background go to LayoutClickListener.
        dialog_content.setOnClickListener(LayoutClickListener(productBean, activity))
        // click1 gets every input field plus the dialog itself.
        click1.setOnClickListener(
            ClickOneListener(
                product_price1,
                product_price2,
                product_price3,
                product_price4,
                add_qty,
                add_price,
                dialog1
            )
        )

        // 点击确认按钮
        confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty field or one that parses to zero is refused; "0.00" also counts as
                // zero. Only the fields shown for fsoUsePriceNum are checked.
                if (priceConfigBean.fsoUsePriceNum > 0 && (product_price1.editText.text.toString().length == 0 || product_price1.editText.text.toString()
                        .toFloat() == 0.0f)
                ) {
                    showToast(priceConfigBean.priceNum1 + "必须大于0！")
                    return;
                }
                if (priceConfigBean.fsoUsePriceNum > 1 && (product_price2.editText.text.toString().length == 0 || product_price2.editText.text.toString()
                        .toFloat() == 0.0f)
                ) {
                    showToast(priceConfigBean.priceNum2 + "必须大于0！")
                    return;
                }
                if (priceConfigBean.fsoUsePriceNum > 2 && (product_price3.editText.text.toString().length == 0 || product_price3.editText.text.toString()
                        .toFloat() == 0.0f)
                ) {
                    showToast(priceConfigBean.priceNum3 + "必须大于0！")
                    return;
                }
                if (priceConfigBean.fsoUsePriceNum > 3 && (product_price4.editText.text.toString().length == 0 || product_price4.editText.text.toString()
                        .toFloat() == 0.0f)
                ) {
                    showToast(priceConfigBean.priceNum4 + "必须大于0！")
                    return;
                }

                var addQtyStr = add_qty.editText.text.toString()
                var addPriceStr = add_price.editText.text.toString()

                // This check has to come before the BigDecimal parse below, because
                // BigDecimal("-") throws NumberFormatException.
                if (addQtyStr.isNullOrEmpty() == false && addQtyStr == "-") {
                    showToast("库存增加数量不能为-")
                    return
                }

                var addQtyBg = if (addQtyStr.isNullOrEmpty() == false) BigDecimal(addQtyStr) else BigDecimal("0")
                var stockQtyBg =  if (productBean.stockQty.isNullOrEmpty() == false) BigDecimal(productBean.stockQty) else BigDecimal("0")

                // The double negation means the entered quantity equals zero. A blank field passes
                // here and counts as no change, but "0" is rejected.
                if (addQtyStr.isNullOrEmpty() == false && !(addQtyBg.compareTo(BigDecimal.ZERO) != 0)) {
                    showToast("库存增加数量不能为0!")
                    return
                }



                // With no quantity, any price of zero or more is refused. Otherwise the price is
                // cleared so that success never gets a price without a quantity.
                if (addQtyStr.isNullOrEmpty() == true) {
                    if (addPriceStr.isNullOrEmpty() == false && addPriceStr.toFloat() >= 0.0f) {
                        showToast("请填写库存增加数量")
                        return
                    } else {
                        addPriceStr = ""
                    }
                }
                // compareTo == 1 means the quantity is positive, so a unit price is required only
                // when stock is added. A negative quantity may be sent without one.
                if (addQtyStr.isNullOrEmpty() == false && addPriceStr.isNullOrEmpty() == true && addQtyBg.compareTo(BigDecimal.ZERO) == 1) {
                    showToast("请填写库存单价")
                    return
                }

                Log.d("addQtyBg", "====total:"  + addQtyBg.add(stockQtyBg).toString())
                // The entered quantity plus the current stock must not go below zero. For example,
                // with stock 5, an entry of -7 gives -2 and is refused, while -5 gives 0 and is
                // accepted.
                if (addQtyBg.add(stockQtyBg).compareTo(BigDecimal.ZERO) == -1) {
                    createMsgDialog(
                        this@SelfProductInputActivity,
                        "温馨提示",
                        "需要减少的库存数量必须小于或等于“当前库存数量”！",
                        false
                    )
                    return
                }

                if (hasImgError == true && imgUrlArrayMap3.size == 0) {
                    showToast("请上传商品主图!")
                    return
                }

                // If the product arrived with main images, success gets an empty map. Otherwise it
                // gets the map collected in this activity.
                val imgArr3 = if (productBean.productMainPic != null && productBean.productMainPic.size > 0) LinkedHashMap<String, String>() else imgUrlArrayMap3
                // The detail map follows the same rule: it is empty when the product already had a
                // detail image.
                val imgArr4 = if (productBean.productDetailPic.isNullOrEmpty() == false) LinkedHashMap<String, String>() else imgUrlArrayMap4


                // Keyboards are hidden while the fields are still attached, before the dialog is
                // dismissed.
                hideKeyboard(product_price1.editText)
                hideKeyboard(product_price2.editText)
                hideKeyboard(product_price3.editText)
                hideKeyboard(product_price4.editText)
                hideKeyboard(add_qty.editText)
                hideKeyboard(add_price.editText)

                // The dialog is dismissed before success runs, so the callback never sees it still
                // on screen.
                dialog1.dismiss()
                success(
                    product_price1.editText.text.toString(),
                    product_price2.editText.text.toString(),
                    product_price3.editText.text.toString(),
                    product_price4.editText.text.toString(),
                    addQtyStr,
                    addPriceStr,
                    imgArr3,
                    imgArr4
                )
            }
        })

        // The dialog has already been created by this point, so its window is present. Keeping the
        // soft keyboard visible lets the user type into the focused quantity field at once.
        dialog1.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        // Tapping outside does not close the dialog; only its own controls close it.
        dialog1.setCanceledOnTouchOutside(false)
        dialog1.show()

        return dialog1
    }

}
