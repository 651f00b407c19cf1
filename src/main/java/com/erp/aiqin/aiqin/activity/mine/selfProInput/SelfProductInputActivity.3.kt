package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.Manifest
import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvevo.business.erp.PriceConfigBean
import com.velvevo.business.erp.ZcProductBean
import com.velvevo.business.erp.ZicaiPresenter
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.PermissionCallback
import com.velvevo.pub.util.checkPermission
import com.velvevo.pub.util.dip2px
import com.velvevo.pub.util.retScreenWidthPx
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.mine.gotoWebviewProStretchActivity
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.util.AddColorTag
import com.erp.aiqin.aiqin.util.createCartDialog
import com.erp.aiqin.aiqin.util.initEditText
import com.erp.aiqin.aiqin.util.openPhoto
import com.erp.aiqin.aiqin.view.AiQinGridLayout
import com.erp.aiqin.aiqin.view.DecimalInputTextWatcher

/**
 * 商品录入
 */
class SelfProductInputActivity : BaseActivity() {

    private var zicaiPresenter = ZicaiPresenter()
    private var type = "" // 1新增 2审核

    private var isUploadLing = false
    internal var priceConfigBean: PriceConfigBean? = null

    private var uploadFlag = ""

    private fun initData() {
        // The intent must carry "type" ("1" add, "2" review), or this throws.
        type = intent.getStringExtra("type")!!
        // Review mode makes the base fields read-only and hides the cancel/save bar.
        if (type == "2") {
            findViewById<EditText>(R.id.pro_code).let { initEditText(it) } //设置不可点击事件
            findViewById<EditText>(R.id.pro_name).let { initEditText(it) } //设置不可点击事件
            findViewById<EditText>(R.id.search_key).let { initEditText(it) } //设置不可点击事件
            findViewById<EditText>(R.id.pro_spec).let { initEditText(it) } //设置不可点击事件
            findViewById<EditText>(R.id.pro_unit).let { initEditText(it) } //设置不可点击事件
            findViewById<EditText>(R.id.pro_price).let { initEditText(it) } //设置不可点击事件

            findViewById<ConstraintLayout>(R.id.bottom_cl).let { it.visibility = View.GONE } //隐藏取消保存按钮
        }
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
        zicaiPresenter.getConfigPrice("https://app-backend.example/api/product/apply/price/config") {
            priceConfigBean = it
            // fsoUsePriceNum sets how many price rows are added, at most four, keyed "1" to "4".
            // Zero or less adds none, and values above 4 still add four.
            if (it.fsoUsePriceNum > 0) {
                if (it.fsoUsePriceNum > 0) {
                    var price1 = ""
                    if (type == "1") {
                        price1 = ""
                    } else {
                        // In review mode zcProductBean must be non-null, or this throws.
                        price1 = zcProductBean!!.price1
                    }
                    var priceView1View = AddPriceView(it.priceNum1, price1)
                    findViewById<LinearLayout>(R.id.price_container).addView(priceView1View)
                    getPriceMap()["1"] = priceView1View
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
                    getPriceMap()["2"] = priceView2View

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
                    getPriceMap()["3"] = priceView3View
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
                    getPriceMap()["4"] = priceView4View
                }

            }
        }
    }

    @SuppressLint("InflateParams")
    private fun AddPriceView(priceTitle: String, priveValuse: String = ""): View {
        var policyCodeItemView = LayoutInflater.from(this).inflate(R.layout.layout_zicai_price, null)
        //限制输入格式
        var priceValueEt = policyCodeItemView.findViewById<EditText>(R.id.price_value)
        priceValueEt.hint = priceTitle + "必须大于0"

        val priceTextWatcher = DecimalInputTextWatcher(priceValueEt, 8, 2)    //设置小数后面两位-2
        val priceTextWatcher2 = DecimalInputTextWatcher(findViewById(R.id.add_price), 8, 2)    //设置小数后面两位-2
        priceValueEt.addTextChangedListener(priceTextWatcher)
        findViewById<EditText>(R.id.add_price).addTextChangedListener(priceTextWatcher2)

        // An empty value keeps the "must be greater than 0" hint visible.
        if (!priveValuse.isNullOrEmpty()) {
            priceValueEt.setText(priveValuse)
        }
        // Review rows are read-only, matching the base fields.
        if (type == "2") {
            priceValueEt.let { initEditText(it) } //设置不可点击事件
        }
        AddColorTag(policyCodeItemView.findViewById<TextView>(R.id.price_title), "$priceTitle：")
        return policyCodeItemView
    }

    /**
     * 添加图片
     */
    @SuppressLint("InflateParams")
    private fun addPhotoView(
            grid: AiQinGridLayout?, index: String, uploadUrl: String = "", picName: String = "", isShowDelet: Boolean = true
    ): View {
        val itemView = LayoutInflater.from(this).inflate(R.layout.layout_upload_zicai_item, null)
        val uploadPhoto = itemView.findViewById<ImageView>(R.id.upload_photo)
        val closeImg = itemView.findViewById<ImageView>(R.id.close_img)
        // The delete button appears only for a slot that already has an image, and never in review
        // mode or when isShowDelet is false.
        if (!uploadUrl.isNullOrEmpty()) {
            PUBLIC_IMAGE_LOADER.showImage(this, uploadPhoto, uploadUrl)
            //审核不显示删除按钮
            if (type != "2" && isShowDelet) {
                closeImg.visibility = View.VISIBLE
            }
        }
        //点击图片，可查看大图，或者进行上传图片
        uploadPhoto.setOnClickListener {
            if (!uploadUrl.isNullOrEmpty()) {
                gotoWebviewProStretchActivity(this, uploadUrl)
            } else {
                // Blocks picking another photo while an upload is in progress.
                if (isUploadLing) {
                    showToast("图片上传中，请稍等！")
                    return@setOnClickListener
                }

                // Remembers which slot the picked photo belongs to.
                uploadFlag = index
                showPhotoDialog()
            }
        }
        //点击删除图片
        closeImg.setOnClickListener {
            // Any exception is printed and swallowed, so the grid may already have lost the view
            // while the maps are unchanged.
            try {
                val imgUrlArrayMap = getImgUrlArrayMap(index)

                // Read before any view or map entry is removed, because removal changes the state
                // this decision depends on.
                var isAddDefaultView = getIsAddDefaultView(imgUrlArrayMap, index)
                Log.d("delet", "=========uploadFlag:$uploadFlag")
                Log.d("delet", "=========index:$index")
                Log.d("delet", "=========isShowAddImg:$isAddDefaultView")
                // The grid view goes first; the maps are only updated afterwards, and only when
                // the slot still has a photo view.
                removeGridView(grid, itemView)
                val photoViewMap = getPhotoViewMap(index)
                if (photoViewMap[index] != null) {
                    // 按位置对应查找要删除的图片地址
                    val value = index
                    var removeUrlKey: String? = null
                    var currentKey = ""
                    for (i in imgUrlArrayMap.keys) {
                        currentKey = i
                        // Matches by position: the slot's place among photoViewMap keys picks the
                        // URL at the same place in imgUrlArrayMap. Both maps must keep insertion
                        // order and stay aligned, so this runs before photoViewMap.remove below.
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

                    photoViewMap.remove(index)
                    Log.d("delet", "=========imgUrlArrayMap:${imgUrlArrayMap.size}")
                }
                //如果需要重新添加一个
                if (isAddDefaultView) {
                    addDefaultView(index)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Keys starting with "001"/"002" get the full screen width minus 46dp; others get 80%. For
        // example, at 1080px and density 3 (46dp = 138px): 942px versus 864 - 138 = 726px.
        val picWidth = if (index.startsWith("001") || index.startsWith("002")) {
            retScreenWidthPx() - dip2px(60f - 14f)
        } else {
            (retScreenWidthPx() * 0.8).toInt() - dip2px(60f - 14f)
        }
        // The grid must be non-null here, or this throws.
        grid!!.addCommonView(itemView, picWidth, 0.72f)
        return itemView
    }


    private fun removeGridView(grid: AiQinGridLayout?, view: View) {
        grid!!.removeChileView(view)
    }

    private fun showPhotoDialog() {
        // Both choices go through the same permission check before openPhoto.
        createCartDialog(this, "拍照", "从相册选择照片",
                View.OnClickListener { checkPhotoPermission() },
                View.OnClickListener { checkPhotoPermission() })
    }


    /**
     * 检查拍照权限
     */
    fun checkPhotoPermission() {
        // Camera and storage permissions are requested together, and openPhoto runs only when they
        // are granted.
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

}
