package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.app.Activity
import android.app.Dialog
import android.content.Intent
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
import java.util.UUID

class SelfProductInputActivity : BaseActivity() {

    private lateinit var product_detail_upload6: AiQinGridLayout
    private lateinit var product_main_upload5: AiQinGridLayout
    /**
     * Main-picture entries use keys of "005" plus a UUID and detail entries use "006" plus a UUID;
     * each view map shares its keys with the matching URL map so a view and its URL can be found
     * together.
     */
    private var imgUrlArrayMap5 = LinkedHashMap<String, String>()
    private var imgUrlArrayMap6 = LinkedHashMap<String, String>()
    private val photoViewMap5 = LinkedHashMap<String, View>()
    private val photoViewMap6 = LinkedHashMap<String, View>()

    /**
     * Builds and shows the product dialog. On confirm, success receives the four price strings,
     * the stock quantity and unit price strings, and the main and detail picture maps; hidden
     * price rows arrive as whatever text their fields hold.
     */
    fun createZicaiProDialog(
        activity: Activity,
        priceConfigBean: PriceConfigBean,
        productBean: ProductValidBean,
        success: (String, String, String, String, String, String, LinkedHashMap<String, String>, LinkedHashMap<String, String>) -> Unit
    ): Dialog {
        val mView = LayoutInflater.from(activity).inflate(R.layout.dialog_zicai_pro_start, null)

        val builder = AlertDialog.Builder(activity)
            .setView(mView)
        val dialog = builder.create()
        dialog.setCustomDialogAttributes(
        )
        dialog.window?.setWindowAnimations(R.style.PubDialogStyle_Scale_Alpha)
        val cl_product = mView.findViewById<ConstraintLayout>(R.id.cl_product)
        val productImage = mView.findViewById<ImageView>(R.id.product_image)
        val productTitle = mView.findViewById<TextView>(R.id.product_title)
        val content = mView.findViewById<TextView>(R.id.dialog_content)
        val productCode = mView.findViewById<TextView>(R.id.product_code)
        val productBarcode = mView.findViewById<TextView>(R.id.product_barcode)
        val productSpec = mView.findViewById<TextView>(R.id.product_spec)
        val productUnit = mView.findViewById<TextView>(R.id.product_unit)
        val priceImport = mView.findViewById<TextView>(R.id.price_import)
        val productPrice1TV = mView.findViewById<TextView>(R.id.product_price1_tv)
        val productPrice2TV = mView.findViewById<TextView>(R.id.product_price2_tv)
        val productPrice3TV = mView.findViewById<TextView>(R.id.product_price3_tv)
        val productPrice4TV = mView.findViewById<TextView>(R.id.product_price4_tv)
        val productPrice1 = mView.findViewById<VelveVoEditText>(R.id.product_price1)
        val productPrice2 = mView.findViewById<VelveVoEditText>(R.id.product_price2)
        val productPrice3 = mView.findViewById<VelveVoEditText>(R.id.product_price3)
        val productPrice4 = mView.findViewById<VelveVoEditText>(R.id.product_price4)
        val addQty = mView.findViewById<VelveVoEditText>(R.id.add_qty)
        val addPrice = mView.findViewById<VelveVoEditText>(R.id.add_price)
        val productPrice1CL = mView.findViewById<ConstraintLayout>(R.id.product_price1_cl)
        val productPrice2CL = mView.findViewById<ConstraintLayout>(R.id.product_price2_cl)
        val productPrice3CL = mView.findViewById<ConstraintLayout>(R.id.product_price3_cl)
        val productPrice4CL = mView.findViewById<ConstraintLayout>(R.id.product_price4_cl)
        val currentStockQTY = mView.findViewById<TextView>(R.id.current_stock_qty)
        val currentStockPriceQTY = mView.findViewById<TextView>(R.id.current_stock_price_qty)
        val addTitle = mView.findViewById<TextView>(R.id.add_title)
        val priceTitle = mView.findViewById<TextView>(R.id.price_title)
        val addQtyCL = mView.findViewById<ConstraintLayout>(R.id.add_qty_cl)
        val addPriceCL = mView.findViewById<ConstraintLayout>(R.id.add_price_cl)

        product_main_upload5 = mView.findViewById<AiQinGridLayout>(R.id.product_main_upload)
        product_detail_upload6 = mView.findViewById<AiQinGridLayout>(R.id.product_detail_upload)

        //小数点位数
        productPrice1.editText.addTextChangedListener(DecimalInputTextWatcher(productPrice1.editText, 6, 2))
        productPrice2.editText.addTextChangedListener(DecimalInputTextWatcher(productPrice2.editText, 6, 2))
        productPrice3.editText.addTextChangedListener(DecimalInputTextWatcher(productPrice3.editText, 6, 2))
        productPrice4.editText.addTextChangedListener(DecimalInputTextWatcher(productPrice4.editText, 6, 2))
        addQty.editText.addTextChangedListener(DecimalInputTextWatcher(addQty.editText, 6, 0))
        addPrice.editText.addTextChangedListener(DecimalInputTextWatcher(addPrice.editText, 6, 2))

        val tv_cancel = mView.findViewById<TextView>(R.id.click1)
        val tv_confirm = mView.findViewById<TextView>(R.id.click2)

        try {
            // Captured by both the Glide callback and the confirm listener; it turns true only
            // when the product image fails to load and the product has no main pictures, and from
            // then on confirm requires an uploaded main picture.
            var isReloadImageFail = false;
            val uploadTitle = findViewById<TextView>(R.id.upload_title)
            AddColorTag(uploadTitle,"商品主图（商品主图不可以重复）")
            Glide.with(activity)
                .load(productBean.imgUrl)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {

                        productImage.setImageDrawable(resource)
                        Log.d("Glide", "=========图片加载成功");

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        Log.e("Glide", "=========图片加载失败:")
                        // 商品图加载失败且没有主图时，改为让用户上传主图
                        if (isReloadImageFail == false && productBean.productMainPic.isNullOrEmpty()) {
                            getPhotoViewMap5().clear();
                            product_main_upload5.clear();
                            val index = "005" + (UUID.randomUUID());
                            getPhotoViewMap5()[index] =
                                addPhotoView(product_main_upload5, index.toString());
                            isReloadImageFail = true;
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })

            if (productBean.productMainPic.isNullOrEmpty() == false) {
                productBean.productMainPic.forEach { it ->
                    val index = "005" + (UUID.randomUUID());
                    // Existing main pictures are added with false as the last argument, and each
                    // URL is stored under the same key as its view.
                    photoViewMap5.put(index, addPhotoView(product_main_upload5, index.toString(), it.mainPic, index, false));
                    imgUrlArrayMap5.put(index, it.mainPic)
                }
            }
            // At most one detail picture is shown; when there is none, an empty slot is added so
            // the user can upload one.
            if (productBean.productDetailPic.isNullOrEmpty() == false) {
                val index = "006" + (UUID.randomUUID());
                photoViewMap6.put(index, addPhotoView(product_detail_upload6, index.toString(), productBean.productDetailPic, index, false));
                imgUrlArrayMap6.put(index, productBean.productDetailPic);
            } else {
                val index = "006" + (UUID.randomUUID());
                photoViewMap6.put(index, addPhotoView(product_detail_upload6, index.toString()));
            }
            priceImport.text = "进价：" + productBean.price

            content.text = productBean.msg
            productTitle.text = productBean.productName
            productCode.text = "商品编号：" + productBean.productCode
            productBarcode.text = "商品条码：" + productBean.barCode
            productSpec.text = "规格：" + productBean.spec
            productUnit.text = "单位：" + productBean.unit
            // An empty stock quantity is shown as 0 and an empty average price as 0.00.
            currentStockQTY.text =  "当前库存数量：" + if(productBean.stockQty.isNullOrEmpty()) "0" else  productBean.stockQty
            currentStockPriceQTY.text = "当前库存均价：" + if(productBean.avgStockTaxPrice.isNullOrEmpty()) "0.00" else productBean.avgStockTaxPrice
            addQty.editText.isFocusable = true
            addQty.editText.isFocusableInTouchMode = true
            // The quantity field takes focus with the cursor at its end, and the soft input mode
            // set below opens the keyboard for it.
            addQty.editText.requestFocus()
            addQty.editText.setSelection(addQty.editText.text.toString().length)

            // fsoUsePriceNum sets how many price rows are shown, from one to four; any value above
            // 3 shows all four, and 0 or less shows none.
            if(priceConfigBean.fsoUsePriceNum > 0){
                if (priceConfigBean.fsoUsePriceNum > 0) {
                    productPrice1TV.visibility = View.VISIBLE
                    productPrice1TV.text = priceConfigBean.priceNum1 + "："
                    productPrice1.editText.hint = priceConfigBean.priceNum1 + "必须大于0";
                    productPrice1.editText.setText(productBean.price1)
                }
                if (priceConfigBean.fsoUsePriceNum > 1) {
                    productPrice2TV.visibility = View.VISIBLE
                    productPrice2CL.visibility = View.VISIBLE
                    productPrice2TV.text = priceConfigBean.priceNum2 + "："
                    productPrice2.editText.hint = priceConfigBean.priceNum2 + "必须大于0";
                    productPrice2.editText.setText(productBean.price2)
                }
                if (priceConfigBean.fsoUsePriceNum > 2) {
                    productPrice3TV.visibility = View.VISIBLE
                    productPrice3CL.visibility = View.VISIBLE
                    productPrice3TV.text = priceConfigBean.priceNum3 + "："
                    productPrice3.editText.hint = priceConfigBean.priceNum3 + "必须大于0";
                    productPrice3.editText.setText(productBean.price3)
                }
                if (priceConfigBean.fsoUsePriceNum > 3) {
                    productPrice4TV.visibility = View.VISIBLE
                    productPrice4CL.visibility = View.VISIBLE
                    productPrice4TV.text = priceConfigBean.priceNum4 + "："
                    productPrice4.editText.hint = priceConfigBean.priceNum4 + "必须大于0";
                    productPrice4.editText.setText(productBean.price4)
                }
            }

            // For operateType 2 the stock quantity and price section is hidden; prices stay
            // editable only when allowChangePriceWhenSellingProductNotOwn is true.
            if(productBean.operateType == 2){
                addTitle.visibility = View.GONE
                priceTitle.visibility = View.GONE
                addQtyCL.visibility = View.GONE
                addPriceCL.visibility = View.GONE
                if(!productBean.allowChangePriceWhenSellingProductNotOwn){
                    productPrice1.editText.isEnabled = false
                    productPrice2.editText.isEnabled = false
                    productPrice3.editText.isEnabled = false
                    productPrice4.editText.isEnabled = false

                    productPrice1.imageView.visibility = View.GONE
                    productPrice2.imageView.visibility = View.GONE
                    productPrice3.imageView.visibility = View.GONE
                    productPrice4.imageView.visibility = View.GONE

                    productPrice1CL.setBackgroundResource(R.drawable.shape_corner2_solid_f5f5f5);
                    productPrice2CL.setBackgroundResource(R.drawable.shape_corner2_solid_f5f5f5);
                    productPrice3CL.setBackgroundResource(R.drawable.shape_corner2_solid_f5f5f5);
                    productPrice4CL.setBackgroundResource(R.drawable.shape_corner2_solid_f5f5f5);
                }
            }

            // 图片点击
            cl_product.setOnClickListener {
                val intent = Intent(activity, ShowImageActivity::class.java);
                intent.putExtra("url", productBean.imgUrl);
                activity.startActivity(intent)
            }
            // 取消：收起键盘并关闭弹框
            tv_cancel.setOnClickListener {
                productPrice1.editText.hideKeyboard()
                productPrice2.editText.hideKeyboard()
                productPrice3.editText.hideKeyboard()
                productPrice4.editText.hideKeyboard()
                addQty.editText.hideKeyboard()
                addPrice.editText.hideKeyboard()
                dialog.dismiss()
            }
            tv_confirm.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Only the visible price rows are checked, each needing a non-empty, non-zero
                    // value, and the first failure stops the confirm.
                    if (priceConfigBean.fsoUsePriceNum > 0) {
                        if (productPrice1.editText.text.toString().length == 0 || productPrice1.editText.text.toString().toFloat() == 0.0f) {
                            showToast(priceConfigBean.priceNum1 + "必须大于0！")
                            return
                        }
                    }

                    if (priceConfigBean.fsoUsePriceNum > 1) {
                        if (productPrice2.editText.text.toString().length == 0 || productPrice2.editText.text.toString().toFloat() == 0.0f) {
                            showToast(priceConfigBean.priceNum2 + "必须大于0！")
                            return
                        }
                    }

                    if (priceConfigBean.fsoUsePriceNum > 2) {
                        if (productPrice3.editText.text.toString().length == 0 || productPrice3.editText.text.toString().toFloat() == 0.0f) {
                            showToast(priceConfigBean.priceNum3 + "必须大于0！")
                            return
                        }
                    }

                    if (priceConfigBean.fsoUsePriceNum > 3) {
                        if (productPrice4.editText.text.toString().length == 0 || productPrice4.editText.text.toString().toFloat() == 0.0f) {
                            showToast(priceConfigBean.priceNum4 + "必须大于0！")
                            return
                        }
                    }
                    var addQtyString = addQty.editText.text.toString()
                    var addPriceString = addPrice.editText.text.toString()

                    // A lone minus sign must be caught here because BigDecimal would throw on it
                    // when the value is parsed below.
                    if (!addQtyString.isNullOrEmpty() && addQtyString == "-") {
                        showToast("库存增加数量不能为-")
                        return
                    }

                    var addQtyDecimal = if (addQtyString.isNullOrEmpty()) BigDecimal("0")  else BigDecimal(addQtyString)
                    // Despite its name, this holds the current stock quantity rather than a price;
                    // it is added to the requested change below to check that stock cannot go
                    // negative.
                    var addPriceDecimal = if (productBean.stockQty.isNullOrEmpty()) BigDecimal("0")  else BigDecimal(productBean.stockQty)


                    // A quantity that parses to zero, such as "0" or "-0", is refused, while an
                    // empty quantity is allowed and means no stock change.
                    if (!addQtyString.isNullOrEmpty() && addQtyDecimal.compareTo(BigDecimal.ZERO) == 0) {
                        showToast("库存增加数量不能为0!")
                        return
                    }

                    // With no quantity entered, a non-negative price is refused, and any other
                    // price is blanked, so a price is never passed on without a quantity.
                    if (addQtyString.isNullOrEmpty()) {
                        if (!addPriceString.isNullOrEmpty() && addPriceString.toFloat() >= 0) {
                            showToast("请填写库存增加数量")
                            return
                        }
                        addPriceString = ""
                    }

                    // Only a positive quantity needs a unit price; a negative quantity, which
                    // reduces stock, may leave the price empty.
                    if ((addPriceString.isNullOrEmpty() && !addQtyString.isNullOrEmpty())) {
                        if (addQtyDecimal.compareTo(BigDecimal.ZERO) == 1) {
                            showToast("请填写库存单价")
                            return
                        }
                    }

                    // 增加数量与当前库存之和不能小于0
            if (addQtyDecimal.add(addPriceDecimal).compareTo(BigDecimal.ZERO) == -1) {
                            createMsgDialog(
                                this@SelfProductInputActivity,
                                "温馨提示",
                                "需要减少的库存数量必须小于或等于“当前库存数量”！",
                                false
                            )
                    return;
                }


                    // A main picture is required only after the product image failed to load on a
                    // product with no main pictures.
                    if (isReloadImageFail && getImgUrlArrayMap5().size == 0) {
                        showToast("请上传商品主图!")
                        return
                    }

                    // When the product already has main pictures, an empty map is passed on so
                    // that only newly uploaded pictures are sent; the same rule applies to detail
                    // pictures on the next line.
                    val map5 = if (productBean.productMainPic.isNullOrEmpty() == false) LinkedHashMap() else getImgUrlArrayMap5();
                    val map6 = if (productBean.productDetailPic.isNullOrEmpty() == false) LinkedHashMap() else getImgUrlArrayMap6();

                    // Each field may hold focus, so the keyboard is hidden from all of them before
                    // the dialog closes.
                    productPrice1.editText.hideKeyboard()
                    productPrice2.editText.hideKeyboard()
                    productPrice3.editText.hideKeyboard()
                    productPrice4.editText.hideKeyboard()
                    addQty.editText.hideKeyboard()
                    addPrice.editText.hideKeyboard()
                    // The dialog is dismissed before success runs, so the callback always sees it
                    // closed.
                    dialog.dismiss();
                    success(productPrice1.editText.text.toString(), productPrice2.editText.text.toString(), productPrice3.editText.text.toString(), productPrice4.editText.text.toString(), addQtyString, addPriceString, map5, map6);
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Touching outside does not close the dialog, so only the cancel and confirm buttons
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show();
        return dialog;
    }
    
}
