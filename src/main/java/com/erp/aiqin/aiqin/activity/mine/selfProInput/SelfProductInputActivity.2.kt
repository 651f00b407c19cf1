package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.velvevo.business.erp.PriceConfigBean
import com.velvevo.business.erp.ZicaiPresenter
import com.velvevo.pub.util.finishAndAnimation
import com.velvevo.pub.util.isDoubleClick
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.util.createZicaiDialog

class SelfProductInputActivity : BaseActivity() {

    private var categoryId = ""
    private var type = ""
    private var id_2 = ""
    private lateinit var priceConfigBean: PriceConfigBean
    private var zicaiPresenter: ZicaiPresenter = ZicaiPresenter()

    /**
     * Holds one view per price row, in display order.
     */
    private val priceMap: LinkedHashMap<String,View> = LinkedHashMap<String, View>()
    private var imgUrlArrayMap1: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
    private var imgUrlArrayMap2: LinkedHashMap<String, String> = LinkedHashMap<String, String>()

    private fun initListener() {
        findViewById<ImageView>(R.id.pro_category_option)
            .setOnClickListener {
                if (isDoubleClick()) return@setOnClickListener
                createZicaiDialog(
                    this,
                    "品类",
                    "选择商品的品类，需要选到最末级的品类。\n" +
                    "例如：牛奶粉1段桶装，品类依次选择“奶粉→牛奶粉→牛奶粉一段→牛奶粉一段听装/桶装/罐装”。"
                )
            }
        findViewById<ImageView>(R.id.pro_name_option)
            .setOnClickListener {
                if (isDoubleClick()) return@setOnClickListener
                createZicaiDialog(
                    this,
                    "商品名称",
                    "建议填写品牌名中文+品牌名英文（没有可以不写）+ 商品名+商品属性（含量、容量、颜色等），最多60个字符。\n" +
                    "例如：贝亲Pigeon双层保温吸管杯（黄）180m。"
                )
            }
        findViewById<ImageView>(R.id.search_key_option)
            .setOnClickListener {
                if (isDoubleClick()) return@setOnClickListener
                createZicaiDialog(
                    this,
                    "搜索关键字",
                    "建议设置商品名称中不包含的字或词语，设置后，在加盟商APP、示例商城中搜索该商品时，除了用商品名称中包含的字或词语，还可以用设置的关键字搜索到该商品。" +
                            "最多100个字符，如有多个用逗号隔开。\n示例：商品的名称为“贝亲Pigeon双层保温吸管杯(黄)180ml”，商品的“搜索关键字”可以设置为“水壶、不锈钢、防摔、便携”等。"
                )
            }
        findViewById<ImageView>(R.id.pro_spec_option)
            .setOnClickListener {
                if (isDoubleClick()) return@setOnClickListener
                createZicaiDialog(
                    this,
                    "规格",
                    "录入商品的规格，最多60个字符，例如：“500ml、180g”等。"
                )
            }
        findViewById<ImageView>(R.id.pro_unit_option)
            .setOnClickListener {
                if (isDoubleClick()) return@setOnClickListener
                createZicaiDialog(
                    this,
                    "单位",
                    "录入商品的单位，最多3个字符，例如：“听、桶、瓶、件”等。"
                )
            }
        findViewById<TextView>(R.id.pro_category_click)
            .setOnClickListener(CategoryClickListener(this))
        // Status "1" submits and "0" only saves; both run the same validation.
        findViewById<TextView>(R.id.pro_send).setOnClickListener { confirmProInfo("1") }
        findViewById<TextView>(R.id.pro_save).setOnClickListener { confirmProInfo("0") }
        findViewById<TextView>(R.id.pro_cancel).setOnClickListener { finishAndAnimation() }
        findViewById<ImageView>(R.id.iv_scan).setOnClickListener {
            checkScanPermission()
        }
        // The barcode is checked when the field loses focus, not on every keystroke.
        findViewById<EditText>(R.id.pro_code).onFocusChangeListener = View.OnFocusChangeListener { view, isFocus ->
            if (!isFocus) {
                checkProductValid()
            }
        }
    }

    internal fun checkProductValid(isGoingOn: () -> Unit = {}) {
        if (findViewById<EditText>(R.id.pro_code).run {
                this.text.toString().isEmpty()
            }) {
            // An empty barcode skips the check, and isGoingOn is not called.
            return
        }
        // The barcode check runs only for types "1" and "3". An empty id_2 is sent as "0".
        if(type == "1"||type == "3"){
            zicaiPresenter.checkProductValid(
                "https://erp.example/api/product/apply/product/barcode/valid",
                findViewById<EditText>(R.id.pro_code).text.toString(),
                if (id_2.isEmpty()) "0" else id_2,
                CheckProductValidSuccess(this),
                CheckProductValidFailure(this),
                CheckProductValidDone(isGoingOn)
            )
        }
    }

    /**
     * 重置条码数据
     * */
    internal fun updateProCode() {
        findViewById<EditText>(R.id.pro_code).setText("")
        findViewById<EditText>(R.id.pro_code).setFocusable(true)
        findViewById<EditText>(R.id.pro_code).setFocusableInTouchMode(true)
        findViewById<EditText>(R.id.pro_code).requestFocus()
        // The field was just cleared, so the cursor goes to position 0.
        findViewById<EditText>(R.id.pro_code).setSelection(
            findViewById<EditText>(R.id.pro_code).text.toString().length
        )
    }

    /**
     * 确认保存
     * @param status 状态（"1"提交）（"0"保存）
     */
    private fun confirmProInfo(status: String) {
        val proCode = findViewById<EditText>(R.id.pro_code).text.toString()
        val proName = findViewById<EditText>(R.id.pro_name).text.toString()
        val searchName = findViewById<EditText>(R.id.search_key).text.toString()
        val proSpec = findViewById<EditText>(R.id.pro_spec).text.toString()
        val proUnit = findViewById<EditText>(R.id.pro_unit).text.toString()
        val proPrice = findViewById<EditText>(R.id.pro_price).text.toString()
        var proStockNum = findViewById<EditText>(R.id.add_qty).text.toString()
        var proStockPrice = findViewById<EditText>(R.id.add_price).text.toString()
        // Checks run in form order and stop at the first missing field, so only one toast is shown
        // per tap.
        if (proCode.isEmpty()) {
            showToast("请填写商品条码!")
            return
        } else if (categoryId.isEmpty()) {
            showToast("请选择品类!")
            return
        } else if (proName.isEmpty()) {
            showToast("请填写商品名称!")
            return
        } else if (proSpec.isEmpty()) {
            showToast("请填写规格!")
            return
        } else if (proUnit.isEmpty()) {
            showToast("请填写单位!")
            return
        } else if (proPrice.isEmpty()) {
            showToast("请填写进价!")
            return
        } else if (proStockNum.isNotEmpty() && proStockNum.toFloat() == 0f) {
            showToast("库存增加数量不能为0!")
            return
        }
        // With no stock quantity, any stock price of zero or more is refused, e.g. qty "" and
        // price "5" shows a toast. A negative price is dropped so both are sent empty.
        if (proStockNum.isEmpty()) {
            if (proStockPrice.isNotEmpty() && proStockPrice.toFloat() >= 0) {
                showToast("请填写库存增加数量")
                return
            } else
                proStockPrice = ""
        }
        // With no stock price, a positive quantity is refused. A zero quantity was already
        // rejected above, so only a negative quantity reaches the else branch and is cleared.
        if (proStockPrice.isEmpty()) {
            if (proStockNum.isNotEmpty() && proStockNum.toFloat() > 0) {
                showToast("请填写库存单价")
                return
            } else
                proStockNum = ""
        }
        var proPrice1 = "" //进价1
        var proPrice2 = "" //进价2
        var proPrice3 = "" //进价3
        var proPrice4 = "" //进价4
        // priceMap is a LinkedHashMap, so rows are visited in insertion order. Index 0 to 3 pairs
        // with priceNum1 to priceNum4 for the label and proPrice1 to proPrice4 for the value; a
        // fifth row or later is labelled with priceNum4 but its value is not sent.
        for ((index, value) in priceMap.values.withIndex()) {
            // Price rows are validated only once the price configuration has arrived; before that,
            // all four prices are sent empty.
            if (this::priceConfigBean.isInitialized) {
                var priceNumType = when (index) {
                    0 -> priceConfigBean.priceNum1
                    1 -> priceConfigBean.priceNum2
                    2 -> priceConfigBean.priceNum3
                    else -> priceConfigBean.priceNum4
                }
                val price = value.findViewById<EditText>(R.id.pro_price).text.toString()
                // Only an empty row is rejected here; the message still says the price must be
                // greater than 0.
                if (price.isEmpty()) {
                    showToast("${priceNumType}必须大于0!")
                    return
                } else
                    when (index) {
                        0 -> proPrice1 = price
                        1 -> proPrice2 = price
                        2 -> proPrice3 = price
                        3 -> proPrice4 = price
                    }
            }
        }
        if (imgUrlArrayMap1.size == 0) {
            showToast("请上传商品主图!")
            return
        }
        // Types "1" and "3" create a new application; every other type updates an existing one.
        val address = if (type == "1" || type == "3") {
            "https://erp.example/api/product/apply/product/apply/insert"
        } else {
            "https://erp.example/api/product/apply/product/apply/update"
        }
        zicaiPresenter.saveSelfProduct(
            address,
            proCode,
            categoryId,
            proName,
            searchName,
            proSpec,
            proUnit,
            imgUrlArrayMap1,
            imgUrlArrayMap2,
            proPrice,
            status,
            proPrice1,
            proPrice2,
            proPrice3,
            proPrice4,
            if (type != "4") "" else id_2,
            proStockNum,
            proStockPrice
        ) {
            // The list screen is told to refresh before this screen closes.
            notifyReceivers("refreshSelfProInputListActivity")
            finishAndAnimation()
        }
    }

}
