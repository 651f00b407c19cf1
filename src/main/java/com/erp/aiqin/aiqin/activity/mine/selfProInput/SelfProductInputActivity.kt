/*
 * Runs a product entry form. It fills the form for a new, edited or copied product, lets the user
 * take or pick photos, crops and compresses them, uploads them, checks the fields and prices, and
 * saves the product through ZicaiPresenter. Each photo slot has a key whose three-digit prefix
 * (001 to 006) selects its grid, its view map and its URL map together. uploadFlag holds the key
 * of the slot being filled, so it must be set before any camera, gallery or crop result arrives.
 * Two dialog builders reuse the same slot logic for prefixes 003/004 and 005/006, and pass their
 * checked inputs to a callback.
 */
package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import com.velvevo.business.erp.PriceConfigBean
import com.velvevo.business.erp.ZicaiPresenter
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.view.AiQinGridLayout
import kotlinx.android.synthetic.main.activity_self_product_input.*
import java.io.File
import java.util.UUID
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.velvevo.pub.util.finishAndAnimation
import com.velvevo.pub.util.isDoubleClick
import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.util.createZicaiDialog
import android.Manifest
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvevo.business.erp.ZcProductBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.PermissionCallback
import com.velvevo.pub.util.checkPermission
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.retScreenWidthPx
import com.erp.aiqin.aiqin.activity.mine.gotoWebviewProStretchActivity
import com.erp.aiqin.aiqin.util.AddColorTag
import com.erp.aiqin.aiqin.util.createCartDialog
import com.erp.aiqin.aiqin.util.initEditText
import com.erp.aiqin.aiqin.util.openPhoto
import com.erp.aiqin.aiqin.view.DecimalInputTextWatcher
import android.graphics.Bitmap
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import com.velvevo.oss.ImgUploadCallback
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.manufacturer
import com.erp.aiqin.aiqin.activity.mine.gotoWebviewStretchActivity
import com.erp.aiqin.aiqin.util.checkBitmapSize
import com.erp.aiqin.aiqin.util.compressBitmapNew
import com.erp.aiqin.aiqin.util.getBitmapForUri
import com.erp.aiqin.aiqin.util.openCamera
import com.erp.aiqin.aiqin.util.openCameraToPictures
import com.erp.aiqin.aiqin.util.transferBitmapToUriNew
import com.erp.aiqin.aiqin.util.upLoadOssImage
import com.erp.aiqin.aiqin.util.uploadProgress
import com.erp.aiqin.aiqin.util.uploadSuccess
import android.app.Activity
import android.content.Intent
import com.velvevo.pub.util.getManufacturer
import com.erp.aiqin.aiqin.activity.mine.inventory.ScanActivity
import com.erp.aiqin.aiqin.util.startCropActivity
import com.yalantis.ucrop.UCrop
import java.util.LinkedHashMap
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.velvevo.application.base.view.VelveVoEditText
import com.velvevo.business.erp.ProductUploadUrlBean
import com.velvevo.business.erp.ProductValidBean
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.hideKeyboard
import com.velvevo.pub.util.setCustomDialogAttributes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.math.BigDecimal

/**
 * The type extra drives most branches. Type "2" locks the form and hides stock input. Types "1"
 * and "3" insert a product. Types "2", "3" and "4" load an existing record by id.
 */
class SelfProductInputActivity : BaseActivity() {

    /**
     * Maps uploaded picture URLs by picture name, with one map per slot prefix (map 1 for 001 up
     * to map 6 for 006). Deleting a picture pairs a slot with its URL by position, so each map
     * must keep the same order as the uploaded slots of the matching photoViewMap.
     */
    var imgUrlArrayMap1 = linkedMapOf<String, String>()
    var imgUrlArrayMap2 = linkedMapOf<String, String>()
    var imgUrlArrayMap3 = linkedMapOf<String, String>()
    var imgUrlArrayMap4 = linkedMapOf<String, String>()
    var imgUrlArrayMap5 = linkedMapOf<String, String>()
    var imgUrlArrayMap6 = linkedMapOf<String, String>()

    /**
     * Maps each slot key to its inflated slot view, in the order the slots were added. A key
     * starts with the prefix of the grid that holds its view, and getPhotoViewMap uses that prefix
     * to find the map.
     */
    val photoViewMap1 = linkedMapOf<String, View>()
    val photoViewMap2 = linkedMapOf<String, View>()
    val photoViewMap3 = linkedMapOf<String, View>()
    val photoViewMap4 = linkedMapOf<String, View>()
    val photoViewMap5 = linkedMapOf<String, View>()
    val photoViewMap6 = linkedMapOf<String, View>()

    /**
     * Also holds the input of the crop step, and the fallback source when compression or crop
     * output fails. Camera results can only be read after checkCameraPermission has stored a URI
     * here.
     */
    private var imageUri: Uri? = null//原始大图uri
    /**
     * Set from the start of an upload until its success callback. While it is set, tapping an
     * empty slot only shows a toast, and showBitmapAndUpload starts no second upload.
     */
    private var isUploading = false
    private var showImageUri: Uri? = null
    /**
     * The URI that upLoadOssImage sends: the compressed copy when transferBitmapToUriNew returns
     * one, otherwise the original URI.
     */
    private var uploadUri: Uri? = null
    var tempFile: File? = null
    var showFile: File? = null

    /**
     * Key of the photo slot the user last tapped. getImgUrlArrayMap, getPhotoViewMap,
     * getUploadView, addDefaultView and the camera and crop branches all read it, so it decides
     * which group an upload lands in.
     */
    private var uploadFlag = ""

    private var categoryName = ""
    /**
     * Category code taken from the category picker result or from the loaded product detail.
     * confirmProInfo refuses to save while it is empty.
     */
    private var categoryId = ""

    //1新建   2编辑   3复制
    private var type = "" // 1新增 2审核

    /**
     * Record id read from the intent for types 2, 3 and 4. checkProductValid sends "0" while it is
     * empty, and saveSelfProduct receives it only for type 4.
     */
    private var id_2 = ""

    /**
     * Inflated price rows keyed "1" to "4", in the order getPriceConfig adds them. confirmProInfo
     * reads their values by position.
     */
    val priceMap = linkedMapOf<String, View>()


    /**
     * Grids inside the two dialogs. They are assigned only when createZicaiProStrDialog (grids 3
     * and 4) or createZicaiProDialog (grids 5 and 6) runs, so addDefaultView for prefixes 003 to
     * 006 needs that dialog to have been built first.
     */
    private lateinit var product_main_upload3: AiQinGridLayout
    private lateinit var product_detail_upload4: AiQinGridLayout
    private lateinit var product_main_upload5: AiQinGridLayout
    private lateinit var product_detail_upload6: AiQinGridLayout

    /**
     * Set when the price configuration response arrives. confirmProInfo checks isInitialized, so
     * the price rows are validated only after this is set.
     */
    internal lateinit var priceConfigBean: PriceConfigBean

    /**
     * Attached to this activity in doTimeTask. The detail, barcode validation, price configuration
     * and save requests all go through it.
     */
    var zicaiPresenter = ZicaiPresenter()

    /**
     * initListener registers its handlers before initData reads the type extra. The handlers only
     * read type when clicked, so they see the value initData sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_product_input)
        toolbarStyle(0, "新建商品")

        initListener()
        initData()
    }

    /**
     * Attaches the presenter and then loads the form by type. Type 1 fetches the price
     * configuration and adds one empty main slot and one empty detail slot. Types 2, 3 and 4 first
     * load the product detail, and getStringExtra with !! throws if the "id" extra is missing.
     */
    override fun doTimeTask() {
        zicaiPresenter.attachView(this)
        when(type){
            "1" -> {
                getPriceConfig(null)

                // A slot key is the prefix followed by a random UUID. This keeps each key unique
                // while startsWith still finds the group the key belongs to.
                val index1 = "001" + UUID.randomUUID()
                photoViewMap1[index1] = addPhotoView(product_main_upload,
                    index1
                )

                val index2 = "002" + UUID.randomUUID()
                photoViewMap2[index2] = addPhotoView(product_detail_upload,
                    index2
                )
            }
            "2", "3", "4" -> {
                id_2 = intent.getStringExtra("id")!!
                // The callback fills the form from the detail. It then calls getPriceConfig with
                // the same bean, so the price rows are prefilled from price1 to price4.
                zicaiPresenter.getZicaiProDetail("https://erp-app.example/api/product/apply/product/apply/select", id_2) {

                    categoryId = it.categoryId


                    //编辑，修改格式
                    if (type == "2") {
                        // Type 2 shows the category without its arrow drawable, disables the
                        // category click, and hides the stock quantity and stock price rows along
                        // with their labels and dividers.
                        pro_category.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            resources.getDrawable(R.drawable.shape_empty), null)
                        pro_category_click.setEnabled(false)

                        add_qty_divider.visibility = View.GONE
                        add_qty_tv.visibility = View.GONE
                        add_qty.visibility = View.GONE
                        add_price_divider.visibility = View.GONE
                        add_price_tv.visibility = View.GONE
                        add_price.visibility = View.GONE

                    }

                    // taxCostPrice from the detail goes into the purchase price field, which
                    // confirmProInfo requires.
                    pro_category.setText(it.categoryName)
                    pro_code.setText(it.barCode)
                    pro_name.setText(it.productName)
                    search_key.setText(it.keyWords)
                    pro_spec.setText(it.spec)
                    pro_unit.setText(it.unit)
                    pro_price.setText(it.taxCostPrice)

                    getPriceConfig(it)

                    // The category label switches to the normal text color once a real category
                    // name is shown.
                    pro_category.setTextColor(resources.getColor(R.color.tv_text_3))

                    // Null or empty stock values are written as empty strings, so the pairing
                    // check in confirmProInfo sees them as absent.
                    add_qty.setText(if (it.stockAddQty.isNullOrEmpty()) "" else it.stockAddQty)
                    add_price.setText(if (it.stockPrice.isNullOrEmpty()) "" else it.stockPrice)

                    // 主图
                    if (it.productMainPic != null && it.productMainPic.isNotEmpty()) {
                        // Each existing main picture gets its own slot and a URL entry keyed by
                        // its name. Both are added in the same order, so the positional lookup
                        // used on delete pairs them correctly.
                        for (bean in it.productMainPic) {
                            val index = "001" + UUID.randomUUID()
                            Log.d("doTimeTask", "===index:$index")
                            photoViewMap1[index] = addPhotoView(product_main_upload,
                                index, bean.mainPic, bean.mainName)

                            imgUrlArrayMap1[bean.mainName] =  bean.mainPic
                        }
                    }

                    // 详图
                    if (it.productDetailPic.isNullOrEmpty() == false) {
                        // The detail holds a single picture, so at most one detail slot is built
                        // from the loaded data.
                        val index = "002" + UUID.randomUUID()
                        photoViewMap2[index] = addPhotoView(product_detail_upload,
                            index, it.productDetailPic, it.productDetailName)

                        imgUrlArrayMap2[it.productDetailName] = it.productDetailPic
                    }

                    // Type 2 skips this block, so it shows only the loaded pictures and has no
                    // empty slot to upload into.
                    if(type == "3" || type == "4"){
                        // Empty slots so more pictures can be added
                        if(it.productMainPic == null || it.productMainPic.size < 5){
                            // Example: 3 loaded main pictures get one more empty slot, and 5 get
                            // none. This matches the limit of 5 that saveUploadUrlAndAddView keeps
                            // for prefix 001.
                            val index = "001" + UUID.randomUUID()
                            photoViewMap1[index] = addPhotoView(product_main_upload,
                                index)
                        }

                        // An empty detail slot is added only when there is no detail picture,
                        // because the detail group holds one picture.
                        if(it.productDetailPic.isNullOrEmpty()){
                            val index = "002" + UUID.randomUUID()
                            photoViewMap2[index] = addPhotoView(product_detail_upload,
                                index)
                        }
                    }
                }
            }
        }
    }


    /**
     * Registers all click handlers of the form. The help icons open explanation dialogs, send and
     * save call confirmProInfo, the scan icon asks for camera permission first, and leaving the
     * barcode field triggers the barcode check.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.pro_category_option)
            .setOnClickListener {
                // Each help icon ignores rapid repeat taps through isDoubleClick, so only one
                // dialog opens per tap.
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
        // Send and save run the same validation and choose the same endpoint; only the status
        // string passed to saveSelfProduct differs.
        findViewById<TextView>(R.id.pro_send).setOnClickListener { confirmProInfo("1") }
        findViewById<TextView>(R.id.pro_save).setOnClickListener { confirmProInfo("0") }
        findViewById<TextView>(R.id.pro_cancel).setOnClickListener { finishAndAnimation() }
        findViewById<ImageView>(R.id.iv_scan).setOnClickListener {
            checkScanPermission()
        }
        // The barcode is checked when the field loses focus, so a typed code is validated once the
        // user moves on. An empty field is ignored inside checkProductValid.
        findViewById<EditText>(R.id.pro_code).onFocusChangeListener = View.OnFocusChangeListener { view, isFocus ->
            if (!isFocus) {
                checkProductValid()
            }
        }
    }

    /**
     * Asks the server to validate the barcode, but only for types 1 and 3. An empty barcode or any
     * other type returns without a request, and isGoingOn is then never called. The three callback
     * objects receive this activity, and isGoingOn is passed only to CheckProductValidDone.
     */
    internal fun checkProductValid(isGoingOn: () -> Unit = {}) {
        if (findViewById<EditText>(R.id.pro_code).run {
                this.text.toString().isEmpty()
            }) {
            return
        }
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
        // Clears the barcode and gives the field focus again. setSelection uses the length after
        // clearing, so the cursor lands at 0.
        findViewById<EditText>(R.id.pro_code).setText("")
        findViewById<EditText>(R.id.pro_code).setFocusable(true)
        findViewById<EditText>(R.id.pro_code).setFocusableInTouchMode(true)
        findViewById<EditText>(R.id.pro_code).requestFocus()
        findViewById<EditText>(R.id.pro_code).setSelection(
            findViewById<EditText>(R.id.pro_code).text.toString().length
        )
    }

    /**
     * 确认保存
     * @param status 状态（"1"提交）（"0"保存）
     */
    private fun confirmProInfo(status: String) {
        // Checks the fields in a fixed order and stops with a toast at the first failure: barcode,
        // category, name, spec, unit, purchase price, then a stock quantity that parses to zero
        // (e.g. "0" or "0.00"). Search keywords are optional, and a negative quantity passes the
        // zero check.
        val proCode = findViewById<EditText>(R.id.pro_code).text.toString()
        val proName = findViewById<EditText>(R.id.pro_name).text.toString()
        val searchName = findViewById<EditText>(R.id.search_key).text.toString()
        val proSpec = findViewById<EditText>(R.id.pro_spec).text.toString()
        val proUnit = findViewById<EditText>(R.id.pro_unit).text.toString()
        val proPrice = findViewById<EditText>(R.id.pro_price).text.toString()
        var proStockNum = findViewById<EditText>(R.id.add_qty).text.toString()
        var proStockPrice = findViewById<EditText>(R.id.add_price).text.toString()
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
        // Stock quantity and stock price must come together. Example: an empty quantity with price
        // "3" gives a toast asking for the quantity, and when both are empty both are sent blank.
        if (proStockNum.isEmpty()) {
            if (proStockPrice.isNotEmpty() && proStockPrice.toFloat() >= 0) {
                showToast("请填写库存增加数量")
                return
            } else
                proStockPrice = ""
        }
        // Example: quantity "5" with no price gives a toast asking for the price. Quantity "-2"
        // with no price passes, but it is cleared to empty before saving.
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
        // Reads one price per configured row, by position: row 0 fills proPrice1 and row 3 fills
        // proPrice4, and the toast names that row's configured title. Only empty text is rejected
        // here; zero is not checked.
        for ((index, value) in priceMap.values.withIndex()) {
            if (this::priceConfigBean.isInitialized) {
                var priceNumType = when (index) {
                    0 -> priceConfigBean.priceNum1
                    1 -> priceConfigBean.priceNum2
                    2 -> priceConfigBean.priceNum3
                    else -> priceConfigBean.priceNum4
                }
                // The value is read from the price_value field inside the inflated row, not from
                // the activity layout.
                val price = value.findViewById<EditText>(R.id.price_value).text.toString()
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
        // At least one uploaded main picture URL is required. Detail pictures are optional.
        if (imgUrlArrayMap1.size == 0) {
            showToast("请上传商品主图!")
            return
        }
        // Types 1 and 3 create a product, and every other type updates one.
        val address = if (type == "1" || type == "3") {
            "https://erp.example/api/product/apply/product/apply/insert"
        } else {
            "https://erp.example/api/product/apply/product/apply/update"
        }
        // The URL maps are passed as they stand. Their names and URLs come from the loaded detail
        // or from saveUploadUrlAndAddView.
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
            // Notifies receivers registered under refreshSelfProInputListActivity, then closes the
            // screen. This runs only in the save callback.
            notifyReceivers("refreshSelfProInputListActivity")
            finishAndAnimation()
        }
    }

    /**
     * Reads the type extra, which must be present because of !!. Type 2 locks the basic text
     * fields through initEditText and hides the bottom button bar.
     */
    private fun initData() {
        type = intent.getStringExtra("type")!!
        if (type == "2") {
            findViewById<EditText>(R.id.pro_code).let { initEditText(it) } //设置不可点击事件
            findViewById<EditText>(R.id.pro_name).let { initEditText(it) } //设置不可点击事件
            findViewById<EditText>(R.id.search_key).let { initEditText(it) } //设置不可点击事件
            findViewById<EditText>(R.id.pro_spec).let { initEditText(it) } //设置不可点击事件
            findViewById<EditText>(R.id.pro_unit).let { initEditText(it) } //设置不可点击事件
            findViewById<EditText>(R.id.pro_price).let { initEditText(it) } //设置不可点击事件

            findViewById<ConstraintLayout>(R.id.bottom_cl).let { it.visibility = View.GONE } //隐藏取消保存按钮
        }
        // AddColorTag marks the labels of the fields that confirmProInfo requires. The search
        // keyword and stock labels are not marked.
        AddColorTag(findViewById(R.id.pro_code_tv), "商品条码：")
        AddColorTag(findViewById(R.id.pro_category_tv), "品类：")
        AddColorTag(findViewById(R.id.pro_name_tv), "商品名称：")
        AddColorTag(findViewById(R.id.pro_spec_tv), "规格：")
        AddColorTag(findViewById(R.id.pro_unit_tv), "单位：")
        AddColorTag(findViewById(R.id.pro_price_tv), "进价：")

        AddColorTag(findViewById(R.id.upload_title), "商品主图（商品主图不可以重复）")

        //限制输入格式
        val priceTextWatcher = DecimalInputTextWatcher(findViewById(R.id.pro_price), 8, 2)
        findViewById<EditText>(R.id.pro_price).addTextChangedListener(priceTextWatcher)
    }

    /**
     * 获取配置信息,根据配置动态添加控件
     */
    private fun getPriceConfig(zcProductBean: ZcProductBean?) {
        // Fetches the price configuration and appends up to four price rows, as many as
        // fsoUsePriceNum allows (e.g. 2 gives rows "1" and "2"). For any type other than 1 the
        // bean must not be null, because its price1 to price4 prefill the rows; only type 1 calls
        // this with null.
        zicaiPresenter.getConfigPrice("https://app-backend.example/api/product/apply/price/config") {
            priceConfigBean = it
            if (it.fsoUsePriceNum > 0) {
                if (it.fsoUsePriceNum > 0) {
                    var price1 = ""
                    if (type == "1") {
                        price1 = ""
                    } else {
                        price1 = zcProductBean!!.price1
                    }
                    var priceView1View = AddPriceView(it.priceNum1, price1)
                    findViewById<LinearLayout>(R.id.price_container).addView(priceView1View)
                    priceMap["1"] = priceView1View
                }

                if (it.fsoUsePriceNum > 1) {
                    var price2 = ""
                    if (type == "1") {
                        price2 = ""
                    } else {
                        price2 = zcProductBean!!.price2
                    }
                    var priceView2View = AddPriceView(it.priceNum2, price2)
                    findViewById<LinearLayout>(R.id.price_container).addView(priceView2View)
                    priceMap["2"] = priceView2View

                }

                if (it.fsoUsePriceNum > 2) {
                    var price3 = ""
                    if (type == "1") {
                        price3 = ""
                    } else {
                        price3 = zcProductBean!!.price3
                    }
                    var priceView3View = AddPriceView(it.priceNum3, price3)
                    findViewById<LinearLayout>(R.id.price_container).addView(priceView3View)
                    priceMap["3"] = priceView3View
                }

                if (it.fsoUsePriceNum > 3) {
                    var price4 = ""
                    if (type == "1") {
                        price4 = ""
                    } else {
                        price4 = zcProductBean!!.price4
                    }
                    var priceView4View = AddPriceView(it.priceNum4, price4)
                    findViewById<LinearLayout>(R.id.price_container).addView(priceView4View)
                    priceMap["4"] = priceView4View
                }

            }
        }
    }

    /**
     * Inflates one price row. Its hint and colored title come from priceTitle, the value field
     * gets a decimal watcher, a non-empty priceValue is prefilled, and type 2 locks the field.
     * Each call also adds another decimal watcher to the activity's add_price field.
     */
    @SuppressLint("InflateParams")
    private fun AddPriceView(priceTitle: String, priceValue: String = ""): View {
        var priceItemView = LayoutInflater.from(this).inflate(R.layout.layout_zicai_price, null)
        //限制输入格式
        var priceValueEt = priceItemView.findViewById<EditText>(R.id.price_value)
        priceValueEt.hint = priceTitle + "必须大于0"

        val priceTextWatcher = DecimalInputTextWatcher(priceValueEt, 8, 2)    //设置小数后面两位-2
        val priceTextWatcher2 = DecimalInputTextWatcher(findViewById(R.id.add_price), 8, 2)    //设置小数后面两位-2
        priceValueEt.addTextChangedListener(priceTextWatcher)
        findViewById<EditText>(R.id.add_price).addTextChangedListener(priceTextWatcher2)

        // The value is prefilled after the watcher is attached, so the watcher also processes the
        // loaded value.
        if (!priceValue.isNullOrEmpty()) {
            priceValueEt.setText(priceValue)
        }
        if (type == "2") {
            priceValueEt.let { initEditText(it) } //设置不可点击事件
        }
        AddColorTag(priceItemView.findViewById<TextView>(R.id.price_title), "$priceTitle：")
        return priceItemView
    }

    /**
     * 添加图片
     */
    @SuppressLint("InflateParams")
    private fun addPhotoView(
            grid: AiQinGridLayout?, index: String, uploadUrl: String = "", picName: String = "", isShowDelet: Boolean = true
    ): View {
        // Builds one photo slot and adds it to grid, which must not be null. A slot built with
        // uploadUrl shows that picture and, unless the type is 2 or isShowDelet is false, its
        // delete icon. An empty slot starts the picture flow when tapped.
        val itemView = LayoutInflater.from(this).inflate(R.layout.layout_upload_zicai_item, null)
        val uploadPhoto = itemView.findViewById<ImageView>(R.id.upload_photo)
        val closeImg = itemView.findViewById<ImageView>(R.id.close_img)
        if (!uploadUrl.isNullOrEmpty()) {
            // The picture is loaded from the remote URL. The close icon appears only for slots
            // that already hold a picture.
            PUBLIC_IMAGE_LOADER.showImage(this, uploadPhoto, uploadUrl)
            //审核不显示删除按钮
            if (type != "2" && isShowDelet) {
                closeImg.visibility = View.VISIBLE
            }
        }
        //点击图片，可查看大图，或者进行上传图片
        uploadPhoto.setOnClickListener {
            // uploadUrl is fixed when the slot is built. Slots filled later get a new click
            // listener from showBitmapAndUpload instead.
            if (!uploadUrl.isNullOrEmpty()) {
                gotoWebviewProStretchActivity(this, uploadUrl)
            } else {
                if (isUploading) {
                    showToast("图片上传中，请稍等！")
                    return@setOnClickListener
                }

                // The tapped slot becomes the upload target. Every later step of the camera,
                // gallery, crop and upload flow finds it through uploadFlag.
                uploadFlag = index
                showPhotoDialog()
            }
        }
        //点击删除图片
        closeImg.setOnClickListener {
            try {
                // Uses the slot's own key rather than uploadFlag, so deletion works no matter
                // which slot was tapped last.
                val imgUrlArrayMap = getImgUrlArrayMap(index)

                // Computed before anything is removed. It is true when the group was full (e.g. 5
                // main pictures), which means no empty slot existed and one must be added after
                // this deletion.
                var isAddDefaultView = getIsAddDefaultView(imgUrlArrayMap, index)
                Log.d("delet", "=========uploadFlag:$uploadFlag")
                Log.d("delet", "=========index:$index")
                Log.d("delet", "=========isShowAddImg:$isAddDefaultView")
                removeGridView(grid, itemView)
                val photoViewMap = getPhotoViewMap(index)
                if (photoViewMap[index] != null) {
                    // 按位置对应查找要删除的图片地址
                    val value = index
                    var removeUrlKey: String? = null
                    var currentKey = ""
                    // Pairs the slot with its URL by position: the slot's index among the view
                    // keys must equal the URL key's index. Example: views [A, B, C] and URLs [a,
                    // b]; deleting B (index 1) removes b, and deleting the empty slot C removes
                    // nothing.
                    for (i in imgUrlArrayMap.keys) {
                        currentKey = i
                        if (photoViewMap.keys.indexOf(value) == imgUrlArrayMap.keys.indexOf(currentKey)) {
                            removeUrlKey = i
                            break
                        }
                    }

                    if (removeUrlKey != null) {
                        Log.d("delet", "=========removeUrlKey:${removeUrlKey}")
                        imgUrlArrayMap.remove(removeUrlKey)
                    } else {
                        Log.d("delet", "=========No matching URL key found for index:$index")
                    }

                    // The view key is removed whether or not a URL matched.
                    photoViewMap.remove(index)
                    Log.d("delet", "=========imgUrlArrayMap:${imgUrlArrayMap.size}")
                }
                //如果需要重新添加一个
                if (isAddDefaultView) {
                    // The deleted slot's key is passed only for its prefix, because addDefaultView
                    // generates a fresh key.
                    addDefaultView(index)
                }
            } catch (e: Exception) {
                // Any failure during deletion is printed and otherwise ignored. By then the view
                // may already have been removed from the grid.
                e.printStackTrace()
            }

        }
        // Main-screen grids (001, 002) use the full screen width and dialog grids use 80% of it,
        // each minus dip2px(46f). Example: a 1080 px screen where dip2px(46f) is 138 gives 942 px
        // or 864 − 138 = 726 px.
        val picWidth = if (index.startsWith("001") || index.startsWith("002")) {
            retScreenWidthPx() - dip2px(60f - 14f)
        } else {
            (retScreenWidthPx() * 0.8).toInt() - dip2px(60f - 14f)
        }
        grid!!.addCommonView(itemView, picWidth, 0.72f)
        return itemView
    }


    /**
     * Removes the view from the grid only. The caller updates the URL and view maps.
     */
    private fun removeGridView(grid: AiQinGridLayout?, view: View) {
        grid!!.removeChildView(view)
    }

    /**
     * Offers the camera or the gallery. Both choices pass a permission check before anything
     * opens.
     */
    private fun showPhotoDialog() {
        createCartDialog(this, "拍照", "从相册选择照片",
                View.OnClickListener { checkCameraPermission() },
                View.OnClickListener { checkPhotoPermission() })
    }


    /**
     * 检查拍照权限
     */
    fun checkPhotoPermission() {
        // Requests camera and storage permissions before opening the gallery through openPhoto. A
        // denial only shows a toast.
        checkPermission(
                this,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                object : PermissionCallback() {
                    override fun onGranted() {
                        super.onGranted()
                        openPhoto(this@SelfProductInputActivity)
                    }

                    override fun onDenied(result: Int) {
                        super.onDenied(result)
                        showToast("未授予图片权限")
                    }
                }
        )
    }

    /**
     * Stores the URI returned by the camera helper in imageUri. The camera result branch and the
     * crop step read it from there rather than from the result intent.
     */
    fun checkCameraPermission() {
        checkPermission(
            this,
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            object : PermissionCallback() {
                override fun onGranted() {
                    super.onGranted()
                    when {
                        // Flags 001, 003 and 005 pick openCamera on Meizu and openCameraToPictures
                        // elsewhere; every other flag always uses openCamera.
                        uploadFlag.startsWith("001") || uploadFlag.startsWith("003") ||uploadFlag.startsWith("005") -> {
                            if (manufacturer.contains("Meizu", true)) {
                                //魅族手机适配
                                imageUri = openCamera(this@SelfProductInputActivity)
                            } else {
                                //其它手机os系统
                                imageUri = openCameraToPictures(this@SelfProductInputActivity)
                            }
                        }
                        else -> imageUri = openCamera(this@SelfProductInputActivity)
                    }
                }

                override fun onDenied(result: Int) {
                    super.onDenied(result)
                    showToast("未授予图片权限")
                }
            })
    }

    /**
     * For main-picture flags (not 002, 004 or 006) on devices other than the vendor checked in
     * manufacturer, it tries the compressed decode first, then falls back to decoding imageUri,
     * the original. If both decodes return null, nothing is uploaded. In every other case the
     * compressed bitmap is passed on, even when it is null.
     */
    private fun showImgAndUpload(uploadImageUri: Uri?) {
        try {
            when {
                !manufacturer.contains("Meizu", true) && !uploadFlag.startsWith("002") && !uploadFlag.startsWith("004") && ! uploadFlag.startsWith("006")-> {
                    val bitmap = compressBitmapNew(this, uploadImageUri!!)//压缩后图片解码
                    if (bitmap == null) {
                        // This fallback decodes the imageUri field, not the parameter, so it uses
                        // the uncropped original.
                        val bitmap = getBitmapForUri(imageUri!!, this)//原始图片解码
                        LogUtil_d("compressBitmap", "=========bitmap:" + bitmap)
                        if (bitmap == null) {
                            return
                        }
                        showBitmapAndUpload(bitmap, imageUri)
                    } else {
                        showBitmapAndUpload(bitmap, uploadImageUri)
                    }
                }
                else -> {
                    showBitmapAndUpload(compressBitmapNew(this, uploadImageUri!!), uploadImageUri)//压缩后图片解码
                }
            }
        } catch (e: Exception) {
            //异常捕获，捕获后做原图上传处理
            val bitmap = getBitmapForUri(imageUri!!, this)//原始图片解码
            // Any exception, including a null URI, falls back to decoding the original imageUri.
            // If imageUri is also null, the exception thrown here leaves this method.
            showBitmapAndUpload(bitmap, imageUri)
        }
    }

    /**
     * Chooses the URI to upload and starts the upload into the slot of uploadFlag. A null bitmap
     * means imageUri is uploaded as is. A non-null bitmap must pass checkBitmapSize, otherwise the
     * method returns without uploading, and is then written to a new URI.
     */
    private fun showBitmapAndUpload(bitmap: Bitmap?, imageUri: Uri?) {
        //bitmap 有可能为空 若为空则上传使用原图uri imageUri
        if (bitmap == null) {
            uploadUri = imageUri
        }
        if (bitmap != null) {
            // The limit passed to checkBitmapSize is 100 × 1024 = 102400.
            val compressMaxSize = 100 * 1024//图片最大不超过100K
            if (!checkBitmapSize(bitmap, compressMaxSize)) {
                return
            }
            try {
                // If transferBitmapToUriNew throws or gives null, the original imageUri is
                // uploaded instead.
                transferBitmapToUriNew(this, bitmap) { uri ->
                    if (uri != null) {
                        uploadUri = uri
                    } else {
                        //使用原图
                        uploadUri = imageUri
                    }
                }
            } catch (e: Exception) {
                //使用原图
                uploadUri = imageUri
            }
        }
        // Only one upload runs at a time. While one is in progress, a new picture is dropped
        // without a message.
        if (!isUploading) {
            LogUtil_d("showBitmapAndUpload", "=========path:" + uploadUri!!.path)
            var path = ""
            // The four views (1 picture, 2 add-photo group, 3 progress bar, 4 delete icon) come
            // from the slot registered under uploadFlag, so that slot must still be in its photo
            // view map for the casts to succeed.
            val upload_photo = getUploadView(1) as ImageView
            val upload_text = getUploadView(2) as Group
            val upload_pro = getUploadView(3) as ProgressBar
            val delet = getUploadView(4) as ImageView
            upload_text.visibility = View.VISIBLE
            upload_photo.isEnabled = false// 禁用图片控件
            // isUploading is set before the upload starts, so taps on other empty slots are
            // refused and uploadFlag keeps pointing at this slot until success.
            isUploading = true
            upload_pro.visibility = View.VISIBLE
            // The upload name is the UUID with its four hyphens removed. Example:
            // "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000",
            // 32 characters.
            var fileName = UUID.randomUUID().toString()
            fileName = fileName.substring(0, 8) + fileName.substring(9, 13) + fileName.substring(
                14,
                18
            ) + fileName.substring(19, 23) + fileName.substring(24)
            // Only a path ending in ".gif" keeps the gif suffix. Every other path, including
            // content URIs without an extension, is named jpg.
            val suffixname = if (uploadUri != null && uploadUri!!.path != null && uploadUri!!.path!!.endsWith(".gif")) {
                "gif"
            } else {
                "jpg"
            }
            upLoadOssImage(uploadUri!!,
                    this,"ossProApplyUploadPath", object : ImgUploadCallback {
                // On success the slot is unlocked and its delete icon shown, the URL is stored
                // under "name.suffix" in the group's map, and a new empty slot may be added.
                override fun onUploadSuccess(imageUrl: String) {
                    Log.d("onUploadSuccess","========imageUrl:$imageUrl")
                    path = imageUrl
                    uploadSuccess(upload_pro, upload_text)
                    isUploading = false
                    upload_photo.isEnabled = true
                    delet.visibility = View.VISIBLE // 已上传成功可删除
                    // saveUploadUrlAndAddView reads uploadFlag when this callback fires. This is
                    // correct only because isUploading blocked other empty slots from changing it
                    // during the upload.
                    saveUploadUrlAndAddView(path, "$fileName.$suffixname")// 成功后，回调图片路径
                    PUBLIC_IMAGE_LOADER.showImage(
                        this@SelfProductInputActivity,
                        findViewById<ImageView>(R.id.imageView_default),
                        path
                    )
                }

                // Each progress event keeps isUploading set and moves the bar to the integer part
                // of progress.
                override fun onProgressCallback(progress: Double) {
                    super.onProgressCallback(progress)
                    isUploading = true
                    uploadProgress(upload_pro, progress.toInt())
                }
            }, fileName)
            // The bitmap is shown right away, before the upload completes. A null bitmap clears
            // the image.
            upload_photo.setImageBitmap(bitmap)
            // Replaces the slot's picker click with a full-screen view of path. path stays empty
            // until the success callback sets it.
            upload_photo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {//全屏显示
                    gotoWebviewStretchActivity(
                        this@SelfProductInputActivity,
                        path,
                        false
                    )
                }
            })
        }
    }
    /**
     * Stores the URL in the group of uploadFlag and adds a new empty slot while the group is below
     * its limit: 5 for 001, 003 and 005, and 1 for 002, 004 and 006. Example: the fourth main
     * picture makes the size 4, which is under 5, so one more slot appears; the fifth makes it 5
     * and no slot appears.
     */
    private fun saveUploadUrlAndAddView(imgPath: String, newImgName: String) {
        val imgUrlArrayMap = getImgUrlArrayMap()
        // A name that is already present keeps its position in the map and gets the new URL.
        imgUrlArrayMap[newImgName] = imgPath
        // 未达到当前标识的图片数量上限时，再添加一张默认图
        if ((uploadFlag.startsWith("001") && imgUrlArrayMap.values.size < 5)
                ||(uploadFlag.startsWith("003") && imgUrlArrayMap.values.size < 5)
                ||(uploadFlag.startsWith("005") && imgUrlArrayMap.values.size < 5)
                ||(uploadFlag.startsWith("002") && imgUrlArrayMap.values.size < 1)
                ||(uploadFlag.startsWith("004") && imgUrlArrayMap.values.size < 1)
                ||(uploadFlag.startsWith("006") && imgUrlArrayMap.values.size < 1)
        ) {
            // A detail group always has at least 1 entry after the put, so detail uploads never
            // add a slot here.
            addDefaultView(uploadFlag)
        }
    }

    /**
     * 获取图片集合
     */
    private fun getImgUrlArrayMap(flag: String=""): LinkedHashMap<String, String> {
        // An empty flag falls back to uploadFlag. Prefixes 001 to 005 select maps 1 to 5, and any
        // other prefix, not only 006, selects map 6.
        val ft = if (flag.isNullOrEmpty()) {
            uploadFlag
        } else {
            flag
        }
        return when {
            ft.startsWith("001") -> imgUrlArrayMap1
            ft.startsWith("002") -> imgUrlArrayMap2
            ft.startsWith("003") -> imgUrlArrayMap3
            ft.startsWith("004") -> imgUrlArrayMap4
            ft.startsWith("005") -> imgUrlArrayMap5
            else -> imgUrlArrayMap6
        }
    }

    /**
     * 根据上传图片集合以及上传标识，判断是否需要先添加一张默认图
     */
    private fun getIsAddDefaultView(imgUrlArrayMap: LinkedHashMap<String, String>, flag: String=""): Boolean {
        // An empty flag falls back to uploadFlag. Example: deleting from a full main group of 5
        // returns true; from a group of 4 it returns false, because that group still has its empty
        // slot.
        val ft = if (flag.isNullOrEmpty()) {
            uploadFlag
        } else {
            flag
        }
        // Returns true only when the map is exactly at its limit (no empty slot is left); a flag
        // matching no prefix always returns false.
        if ((ft.startsWith("001") && imgUrlArrayMap.values.size == 5)
                ||(ft.startsWith("003") && imgUrlArrayMap.values.size == 5)
                ||(ft.startsWith("005") && imgUrlArrayMap.values.size == 5)
                ||(ft.startsWith("002") && imgUrlArrayMap.values.size == 1)
                ||(ft.startsWith("004") && imgUrlArrayMap.values.size == 1)
                ||(ft.startsWith("006") && imgUrlArrayMap.values.size == 1)
        ) {
            return true
        }
        return false
    }

    /**
     * 添加默认上传View
     */
    private fun addDefaultView(uploadFlag: String) {
        // Adds one empty slot under a fresh key with the same prefix as uploadFlag. Grids 001 and
        // 002 are found in the activity layout, and 003 to 006 come from the lateinit fields set
        // by the dialogs. If a dialog grid is not set yet, the exception is caught and printed and
        // no slot is added.
        try {
            val uuid = UUID.randomUUID().toString()
            // The new key keeps only the prefix of the given flag, so it never matches an existing
            // slot key.
            val uuidWithFlag = when {
                uploadFlag.startsWith("001") -> "001$uuid"
                uploadFlag.startsWith("002") -> "002$uuid"
                uploadFlag.startsWith("003") -> "003$uuid"
                uploadFlag.startsWith("004") -> "004$uuid"
                uploadFlag.startsWith("005") -> "005$uuid"
                else -> "006$uuid"
            }

            // Prefixes with no match fall into the 006 grid, just as getPhotoViewMap falls back to
            // map 6.
            val layout = when {
                uploadFlag.startsWith("001") -> findViewById<AiQinGridLayout>(R.id.product_main_upload)
                uploadFlag.startsWith("002") -> findViewById<AiQinGridLayout>(R.id.product_detail_upload)
                uploadFlag.startsWith("003") -> product_main_upload3
                uploadFlag.startsWith("004") -> product_detail_upload4
                uploadFlag.startsWith("005") -> product_main_upload5
                else -> product_detail_upload6
            }

            // The view map is chosen by the new key, which has the same prefix as the grid chosen
            // above.
            val map = getPhotoViewMap(uuidWithFlag)
            map[uuidWithFlag] = addPhotoView(layout, uuidWithFlag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据状态位取uploadFlag决定更新哪个view uploadFlag格式（001uuid 002uuid 003uuid 004uuid）
     * @param status 1.上传的图片 2.添加照片 3.progressBar 4.删除按钮，其他返回null
     */
    private fun getUploadView(status: Int): View? {
        // Returns null when uploadFlag has no slot in its group's map. Callers that cast the
        // result with `as` need that slot to exist.
        val uploadView = getPhotoViewMap()[uploadFlag]
        Log.d("getUploadView","===uploadFlag:$uploadFlag")
        Log.d("getUploadView","===view:$uploadView")
        uploadView ?: return null
        when (status) {
            0 -> return null
            1 -> return uploadView.findViewById(R.id.upload_photo)
            2 -> return uploadView.findViewById(R.id.add_photo)
            3 -> return uploadView.findViewById(com.velvevo.oss.R.id.progressBar)
            4 -> return uploadView.findViewById(R.id.close_img)
        }
        return null
    }

    /**
     * Works like getImgUrlArrayMap: a null or empty flag means uploadFlag, and unknown prefixes
     * select map 6.
     */
    private fun getPhotoViewMap(flag: String? = ""): LinkedHashMap<String, View> {
        val uploadFlag = if (flag.isNullOrEmpty()) this.uploadFlag else flag
        Log.d("getPhotoViewMap","===flag:$uploadFlag")
        return when {
            uploadFlag.startsWith("001") -> photoViewMap1
            uploadFlag.startsWith("002") -> photoViewMap2
            uploadFlag.startsWith("003") -> photoViewMap3
            uploadFlag.startsWith("004") -> photoViewMap4
            uploadFlag.startsWith("005") -> photoViewMap5
            else -> photoViewMap6
        }
    }

    /**
     * Only the camera permission is required before ScanActivity.newInstance opens the scanner. A
     * denial shows a toast that points to the app settings.
     */
    private fun checkScanPermission() {
        checkPermission(
            this,
            arrayOf(Manifest.permission.CAMERA),
            object : PermissionCallback() {
                override fun onGranted() {
                    super.onGranted()
                    ScanActivity.newInstance(this@SelfProductInputActivity, false)
                }

                override fun onDenied(result: Int) {
                    super.onDenied(result)
                    showToast("请先到设置中授予应用相机权限")
                }
            }
        )
    }

    /**
     * Handles results by request code. The whole body is wrapped, so any exception, such as a
     * missing extra or a null URI, is printed and that result is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            when (requestCode) {
                0 -> {
                    // A scanned code replaces the barcode text, the cursor moves to its end, and
                    // the barcode is checked at once instead of waiting for focus loss.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val str = data.getStringExtra("code")
                        val proCode = findViewById<EditText>(R.id.pro_code)
                        proCode.setText(str)
                        proCode.setSelection(proCode.text.toString().length)
                        checkProductValid()
                    }
                }
                1 -> {
                    // Any non-null data is used whatever the resultCode. Both extras must be
                    // present; an empty name leaves the label unchanged, but the code is still
                    // stored.
                    if (data != null) {
                        categoryName = data.getStringExtra("productCategoryName")!!
                        categoryId = data.getStringExtra("productCategoryCode")!!

                        if (categoryName.isNotEmpty()) {
                            val proCategory = findViewById<TextView>(R.id.pro_category)
                            proCategory.text = categoryName
                            proCategory.setTextColor(
                                resources.getColor(
                                    R.color.tv_text_3
                                )
                            )
                        }
                    }
                }
                //从相册选择图片
                10 -> {
                    LogUtil_d("onActivityResult", "==data:${data!!.data}")
                    if (resultCode == Activity.RESULT_OK) {
                        // Uses the same rule as showImgAndUpload: main-picture flags on devices
                        // other than the checked vendor are cropped first, and detail flags or
                        // that vendor upload the picked URI directly. The picked URI is stored in
                        // imageUri so the crop step and the fallbacks can read it.
                        if (!getManufacturer().contains("Meizu", ignoreCase = true)
                            && !uploadFlag.startsWith("002") && !uploadFlag.startsWith("004") && !uploadFlag.startsWith(
                                "006"
                            )
                        ) {
                            imageUri = data.data
                            LogUtil_d("onActivityResult", "==imageUri:$imageUri")
                            startCropActivity(imageUri!!, this) {
                                showImgAndUpload(imageUri)
                            }
                        } else {
                            showImgAndUpload(data.data)
                        }
                    }
                }
                //拍照
                11 -> {
                    LogUtil_d("onActivityResult", "==data:$data")
                    // The camera branch reads the URI saved by checkCameraPermission instead of
                    // data, and does not check resultCode.
                    if (!getManufacturer().contains("Meizu", ignoreCase = true)
                        && !uploadFlag.startsWith("002") && !uploadFlag.startsWith("004") && !uploadFlag.startsWith(
                            "006"
                        )
                    ) {
                        startCropActivity(imageUri!!, this) {
                            showImgAndUpload(imageUri)
                        }
                    } else {
                        showImgAndUpload(imageUri)
                    }
                }
                12 -> {
                    if (data == null) return
                    val uri = data.data
                    LogUtil_d("onActivityResult", "==showFile:$showFile")
                    // showImageUri takes precedence over the URI in the returned data.
                    showImgAndUpload(showImageUri ?: uri)
                }
                UCrop.REQUEST_CROP -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // If UCrop's output cannot be read, the uncropped imageUri is uploaded
                        // instead.
                        val resultUri = try {
                            UCrop.getOutput(data!!)!!
                        } catch (e: Exception) {
                            imageUri!!
                        }
                        showImgAndUpload(resultUri)
                    }
                }
                96 -> {
                    // Uploads the saved imageUri without cropping.
                    showImgAndUpload(imageUri)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Shows the product description dialog; the confirm button checks the prices and the
    // stock input and hands them to success.
    fun createZicaiProStrDialog(
        activity: Activity,
        priceConfigBean: PriceConfigBean,
        productBean: ProductValidBean,
        success: (price1: String, price2: String, price3: String, price4: String, addQty: String, addPrice: String, imgUrlArrayMap3: LinkedHashMap<String, String>, imgUrlArrayMap4: LinkedHashMap<String, String>) -> Unit
    ): Dialog {
        // Builds the dialog on the 003 main and 004 detail grids. Assigning product_main_upload3
        // and product_detail_upload4 here is what lets addDefaultView and later uploads reach
        // those grids.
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
        product_main_upload3 = inflate.findViewById(R.id.product_main_upload)
        product_detail_upload4 = inflate.findViewById(R.id.product_detail_upload)
        // The stock quantity field accepts no decimals and the stock price field accepts two.
        add_qty.editText.addTextChangedListener(DecimalInputTextWatcher(add_qty.editText, 6, 0))
        add_price.editText.addTextChangedListener(DecimalInputTextWatcher(add_price.editText, 6, 2))

        AddColorTag(
            product_main_upload_tv3,
            "商品主图（商品主图不可以重复）"
        )

        // The product image is loaded into a custom target, so a failed load can switch the main
        // grid to upload mode.
        val target = Glide.with(activity).load(productBean.imgUrl)

        // Set once the product image fails to load while the product has no main pictures. It
        // stops the reset below from running twice, and it makes a main picture mandatory on
        // confirm.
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

                // Replaces whatever the 003 grid holds with one empty slot, so the user can upload
                // a main picture instead.
                if (hasImgError == false && (productBean.productMainPic == null || productBean.productMainPic.size <= 0)) {
                    photoViewMap3.clear()
                    product_main_upload3.clear()
                    val index3 = "003" + UUID.randomUUID()
                    photoViewMap3.put(index3, addPhotoView(product_main_upload3, index3))
                    hasImgError = true
                }
            }
        })

        // The text fields show fixed labels followed by the bean's values.
        product_name.text = productBean.productName
        dialogContent.text = productBean.msg
        product_code.text = "商品编号：" + productBean.productCode
        product_barcode.text = "商品条码：" + productBean.barCode
        product_spec.text = "规格：" + productBean.spec
        product_unit.text = "单位：" + productBean.unit
        product_price.text = "进价：" + productBean.price

        current_stock_qty.text = "当前库存数量：" + productBean.stockQty ?: "0"
        current_stock_price_qty.text = "当前库存均价：" + productBean.avgStockTaxPrice ?: "0.00"

        // Focus starts on the stock quantity field, with the cursor at the end of its text.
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

        // Existing main pictures are shown without a delete icon (isShowDelet false) and keyed by
        // their slot key in both maps. No empty slot is added after them.
        if (productBean.productMainPic != null && productBean.productMainPic.size > 0) {
            photoViewMap3.clear()
            for (bean: ProductUploadUrlBean in productBean.productMainPic) {
                val index3 = "003" + UUID.randomUUID()
                photoViewMap3.put(
                    index3,
                    addPhotoView(product_main_upload3, index3, bean.mainPic, index3, false)
                )
                imgUrlArrayMap3.put(index3, bean.mainPic)
            }
        }
        // The detail grid shows either the existing picture, without a delete icon, or one empty
        // slot.
        if (productBean.productDetailPic.isNullOrEmpty() == false) {
            val index4 = "004" + UUID.randomUUID()
            photoViewMap4.put(
                index4,
                addPhotoView(product_detail_upload4, index4, productBean.productDetailPic, index4, false)
            )
            imgUrlArrayMap4.put(index4, productBean.productDetailPic)
        } else {
            val index4 = "004" + UUID.randomUUID()
            photoViewMap4.put(
                index4,
                addPhotoView(product_detail_upload4, index4)
            )
        }

        // Shows one price field per configured price, up to four, titled and hinted with the
        // configured names and prefilled from productBean. The container of the first field is not
        // toggled here.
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
        // operateType 2 hides the stock inputs and the confirm button and locks all four price
        // fields. add_qty_tv and add_price_tv are looked up with the activity's findViewById, not
        // in the dialog view.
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
        // Taps on the dialog background go to ShowProImageClickListener.
        dialog_content.setOnClickListener(ShowProImageClickListener(productBean, activity))
        // The cancel listener receives the six input fields and the dialog.
        click1.setOnClickListener(
            ProDialogCancelClickListener(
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
            // Each configured price must be non-empty and must not parse to zero. Example: with
            // fsoUsePriceNum 2, price1 "5" and price2 "0" give a toast naming priceNum2.
            override fun onClick(v: View?) {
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

                // A lone minus sign is rejected before BigDecimal parses the text.
                if (addQtyStr.isNullOrEmpty() == false && addQtyStr == "-") {
                    showToast("库存增加数量不能为-")
                    return
                }

                // An empty quantity and an empty current stock both count as 0 in the checks
                // below.
                var addQtyBg = if (addQtyStr.isNullOrEmpty() == false) BigDecimal(addQtyStr) else BigDecimal("0")
                var stockQtyBg =  if (productBean.stockQty.isNullOrEmpty() == false) BigDecimal(productBean.stockQty) else BigDecimal("0")

                // Example: "0" or "0.0" compares equal to zero and is rejected. An empty field is
                // allowed and means no stock change.
                if (addQtyStr.isNullOrEmpty() == false && !(addQtyBg.compareTo(BigDecimal.ZERO) != 0)) {
                    showToast("库存增加数量不能为0!")
                    return
                }



                // Quantity and price go together. An empty quantity with any price gives a toast,
                // and an empty quantity with no price clears the price.
                if (addQtyStr.isNullOrEmpty() == true) {
                    if (addPriceStr.isNullOrEmpty() == false && addPriceStr.toFloat() >= 0.0f) {
                        showToast("请填写库存增加数量")
                        return
                    } else {
                        addPriceStr = ""
                    }
                }
                // A positive quantity needs a price. A negative quantity (a stock decrease) may go
                // without one.
                if (addQtyStr.isNullOrEmpty() == false && addPriceStr.isNullOrEmpty() == true && addQtyBg.compareTo(BigDecimal.ZERO) == 1) {
                    showToast("请填写库存单价")
                    return
                }

                Log.d("addQtyBg", "====total:"  + addQtyBg.add(stockQtyBg).toString())
                // Stock may not go below zero. Example: current stock 10 and quantity -12 sum to
                // -2, so a message dialog appears; -10 sums to 0 and passes.
                if (addQtyBg.add(stockQtyBg).compareTo(BigDecimal.ZERO) == -1) {
                    createMsgDialog(
                        this@SelfProductInputActivity,
                        "温馨提示",
                        "需要减少的库存数量必须小于或等于“当前库存数量”！",
                        false
                    )
                    return
                }

                // A main picture is required only after the product image failed to load and the
                // 003 grid was reset for uploading.
                if (hasImgError == true && imgUrlArrayMap3.size == 0) {
                    showToast("请上传商品主图!")
                    return
                }

                // When the product already had main pictures, an empty map is passed; otherwise
                // map 3 with the user's uploads is passed. The detail map follows the same rule
                // with map 4.
                val imgArr3 = if (productBean.productMainPic != null && productBean.productMainPic.size > 0) LinkedHashMap<String, String>() else imgUrlArrayMap3
                val imgArr4 = if (productBean.productDetailPic.isNullOrEmpty() == false) LinkedHashMap<String, String>() else imgUrlArrayMap4


                // Keyboards are hidden before the dialog is dismissed. success receives the raw
                // text of all four price fields, even when fewer prices are configured.
                hideKeyboard(product_price1.editText)
                hideKeyboard(product_price2.editText)
                hideKeyboard(product_price3.editText)
                hideKeyboard(product_price4.editText)
                hideKeyboard(add_qty.editText)
                hideKeyboard(add_price.editText)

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

        // The soft keyboard opens with the dialog, and touches outside the dialog do not close it.
        dialog1.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        dialog1.setCanceledOnTouchOutside(false)
        dialog1.show()

        return dialog1
    }

    /**
     * Follows the same flow as createZicaiProStrDialog, on the 005 main and 006 detail grids.
     * Under operateType 2, prices stay editable when allowChangePriceWhenSellingProductNotOwn is
     * true. Most setup runs inside a try block, so an exception there is printed and the dialog is
     * still shown, possibly without some handlers.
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

        // Assigning these grids lets addDefaultView and uploads for prefixes 005 and 006 find
        // them.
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
            var isReloadImageFail = false;
            // upload_title is looked up in the activity layout, so this tag is applied to the form
            // behind the dialog.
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
                            // Clears both the map and the grid, so exactly one empty 005 slot
                            // remains.
                            photoViewMap5.clear();
                            product_main_upload5.clear();
                            val index = "005" + (UUID.randomUUID());
                            photoViewMap5[index] =
                                addPhotoView(product_main_upload5, index);
                            isReloadImageFail = true;
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })

            // Existing main pictures become slots without a delete icon, keyed by their slot key
            // in both map 5 and photoViewMap5. No empty slot is added after them.
            if (productBean.productMainPic.isNullOrEmpty() == false) {
                productBean.productMainPic.forEach { it ->
                    val index = "005" + (UUID.randomUUID());
                    photoViewMap5.put(index, addPhotoView(product_main_upload5, index, it.mainPic, index, false));
                    imgUrlArrayMap5.put(index, it.mainPic)
                }
            }
            // The detail grid shows either the existing picture, without a delete icon, or one
            // empty 006 slot.
            if (productBean.productDetailPic.isNullOrEmpty() == false) {
                val index = "006" + (UUID.randomUUID());
                photoViewMap6.put(index, addPhotoView(product_detail_upload6, index, productBean.productDetailPic, index, false));
                imgUrlArrayMap6.put(index, productBean.productDetailPic);
            } else {
                val index = "006" + (UUID.randomUUID());
                photoViewMap6.put(index, addPhotoView(product_detail_upload6, index));
            }
            priceImport.text = "进价：" + productBean.price

            content.text = productBean.msg
            productTitle.text = productBean.productName
            productCode.text = "商品编号：" + productBean.productCode
            productBarcode.text = "商品条码：" + productBean.barCode
            productSpec.text = "规格：" + productBean.spec
            productUnit.text = "单位：" + productBean.unit
            // A blank stock quantity is shown as 0 and a blank average price as 0.00.
            currentStockQTY.text =  "当前库存数量：" + if(productBean.stockQty.isNullOrEmpty()) "0" else  productBean.stockQty
            currentStockPriceQTY.text = "当前库存均价：" + if(productBean.avgStockTaxPrice.isNullOrEmpty()) "0.00" else productBean.avgStockTaxPrice
            addQty.editText.isFocusable = true
            addQty.editText.isFocusableInTouchMode = true
            addQty.editText.requestFocus()
            addQty.editText.setSelection(addQty.editText.text.toString().length)

            // Shows and prefills one price field per configured price, up to four. The first
            // field's container is not toggled.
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

            // operateType 2 hides the stock section. Prices are locked only when
            // allowChangePriceWhenSellingProductNotOwn is false.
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
                // Opens ShowImageActivity with the product image URL in the url extra.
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
                    // Prices are checked in order from 1 to 4. The first one that is empty or zero
                    // stops confirmation with a toast naming it.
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

                    // A lone minus sign would fail BigDecimal parsing, so it gets a toast first.
                    if (!addQtyString.isNullOrEmpty() && addQtyString == "-") {
                        showToast("库存增加数量不能为-")
                        return
                    }

                    // An empty quantity counts as 0 for the comparisons below.
                    var addQtyDecimal = if (addQtyString.isNullOrEmpty()) BigDecimal("0")  else BigDecimal(addQtyString)
                    // The current stock quantity; it is added to the requested change below to
                    // check that stock cannot go negative.
                    var stockQtyDecimal = if (productBean.stockQty.isNullOrEmpty()) BigDecimal("0")  else BigDecimal(productBean.stockQty)


                    // A quantity equal to zero, such as "0" or "00", is rejected. An empty one
                    // means no stock change.
                    if (!addQtyString.isNullOrEmpty() && addQtyDecimal.compareTo(BigDecimal.ZERO) == 0) {
                        showToast("库存增加数量不能为0!")
                        return
                    }

                    // Example: no quantity but price "2.5" gives a toast; no quantity and no price
                    // sends the price as empty.
                    if (addQtyString.isNullOrEmpty()) {
                        if (!addPriceString.isNullOrEmpty() && addPriceString.toFloat() >= 0) {
                            showToast("请填写库存增加数量")
                            return
                        }
                        addPriceString = ""
                    }

                    // Example: quantity "3" with no price gives a toast; quantity "-3" with no
                    // price is accepted as a decrease.
                    if ((addPriceString.isNullOrEmpty() && !addQtyString.isNullOrEmpty())) {
                        if (addQtyDecimal.compareTo(BigDecimal.ZERO) == 1) {
                            showToast("请填写库存单价")
                            return
                        }
                    }

                    // 增加数量与当前库存之和不能小于0
            if (addQtyDecimal.add(stockQtyDecimal).compareTo(BigDecimal.ZERO) == -1) {
                            // Example: current stock 4 and quantity -5 sum to -1, so this message
                            // appears and confirmation stops.
                            createMsgDialog(
                                this@SelfProductInputActivity,
                                "温馨提示",
                                "需要减少的库存数量必须小于或等于“当前库存数量”！",
                                false
                            )
                    return;
                }


                    // A main picture is needed only when the image failed to load and the 005 grid
                    // was reset for uploading.
                    if (isReloadImageFail && imgUrlArrayMap5.size == 0) {
                        showToast("请上传商品主图!")
                        return
                    }

                    // Maps 5 and 6 are passed only when the product had no main or detail picture
                    // from the server. Otherwise empty maps go to success.
                    val map5 = if (productBean.productMainPic.isNullOrEmpty() == false) LinkedHashMap() else imgUrlArrayMap5;
                    val map6 = if (productBean.productDetailPic.isNullOrEmpty() == false) LinkedHashMap() else imgUrlArrayMap6;

                    productPrice1.editText.hideKeyboard()
                    productPrice2.editText.hideKeyboard()
                    productPrice3.editText.hideKeyboard()
                    productPrice4.editText.hideKeyboard()
                    addQty.editText.hideKeyboard()
                    addPrice.editText.hideKeyboard()
                    dialog.dismiss();
                    // success receives all four price texts, the stock quantity and price after
                    // the clearing above, and the two picture maps.
                    success(productPrice1.editText.text.toString(), productPrice2.editText.text.toString(), productPrice3.editText.text.toString(), productPrice4.editText.text.toString(), addQtyString, addPriceString, map5, map6);
                }
            })
        } catch (e: Exception) {
            // An exception during setup is printed, and the dialog is still configured and shown
            // below.
            e.printStackTrace()
        }
        // The soft keyboard opens with the dialog, and touches outside do not dismiss it.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setCanceledOnTouchOutside(false)
        dialog.show();
        return dialog;
    }
}
