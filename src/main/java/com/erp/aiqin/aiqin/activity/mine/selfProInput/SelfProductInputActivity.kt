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

/**
 * Builds a product form in the mode given by type, from blank or from a loaded product record.
 */
class SelfProductInputActivity : BaseActivity() {

    /**
     * Linked maps keep insertion order, so pictures and slots stay in the order they were added.
     */
    var imgUrlArrayMap1 = linkedMapOf<String, String>()
    var imgUrlArrayMap2 = linkedMapOf<String, String>()
    var imgUrlArrayMap3 = linkedMapOf<String, String>()
    var imgUrlArrayMap4 = linkedMapOf<String, String>()
    var imgUrlArrayMap5 = linkedMapOf<String, String>()
    var imgUrlArrayMap6 = linkedMapOf<String, String>()

    val photoViewMap1 = linkedMapOf<String, View>()
    val photoViewMap2 = linkedMapOf<String, View>()
    val photoViewMap3 = linkedMapOf<String, View>()
    val photoViewMap4 = linkedMapOf<String, View>()
    val photoViewMap5 = linkedMapOf<String, View>()
    val photoViewMap6 = linkedMapOf<String, View>()

    private var imageUri: Uri? = null
    private var isUploadLing = false
    private var showImageUri: Uri? = null
    private var uploadUri: Uri? = null
    var tempFile: File? = null
    var showFile: File? = null

    private var uploadFlag = ""

    private var categoryName = ""
    private var categoryId = ""

    //1新建   2编辑   3复制
    private var type = ""

    private var id_2 = ""

    val priceMap = linkedMapOf<String, View>()


    private lateinit var product_main_upload3: AiQinGridLayout
    private lateinit var product_detail_upload4: AiQinGridLayout
    private lateinit var product_main_upload5: AiQinGridLayout
    private lateinit var product_detail_upload6: AiQinGridLayout

    internal lateinit var priceConfigBean: PriceConfigBean

    var zicaiPresenter = ZicaiPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_product_input)
        toolbarStyle(0, "新建商品")

        initListener()
        initData()
    }

    /**
     * The presenter is attached before any request is made through it in this method.
     */
    override fun doTimeTask() {
        zicaiPresenter.attachView(this)
        when(type){
            "1" -> {
                getPriceConfig(null)

                // A "001" prefix marks main-picture slots and "002" detail slots; the random UUID
                // keeps each key unique, so adding a slot never replaces an earlier one.
                val index1 = "001" + UUID.randomUUID()
                photoViewMap1[index1] = addPhotoView(product_main_upload,
                    index1.toString()
                )

                val index2 = "002" + UUID.randomUUID()
                photoViewMap2[index2] = addPhotoView(product_detail_upload,
                    index2.toString()
                )
            }
            "2", "3", "4" -> {
                // The "id" extra is required in modes 2 to 4; if it is missing, this throws.
                id_2 = intent.getStringExtra("id")!!
                zicaiPresenter.getZicaiProDetail("https://erp-app.example/api/product/apply/product/apply/select", id_2) {

                    categoryId = it.categoryId


                    //编辑，修改格式
                    if (type == "2") {
                        // In edit mode the category cannot be changed, and the stock quantity and
                        // price fields are hidden.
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

                    pro_category.setText(it.categoryName)
                    pro_code.setText(it.barCode)
                    pro_name.setText(it.productName)
                    search_key.setText(it.keyWords)
                    pro_spec.setText(it.spec)
                    pro_unit.setText(it.unit)
                    pro_price.setText(it.taxCostPrice)

                    getPriceConfig(it)

                    pro_category.setTextColor(resources.getColor(R.color.tv_text_3))

                    // A null or empty value shows as an empty field.
                    add_qty.setText(if (it.stockAddQty.isNullOrEmpty()) "" else it.stockAddQty)
                    add_price.setText(if (it.stockPrice.isNullOrEmpty()) "" else it.stockPrice)

                    // 主图
                    if (it.productMainPic != null && it.productMainPic.isNotEmpty()) {
                        for (bean in it.productMainPic) {
                            val index = "001" + UUID.randomUUID()
                            Log.d("doTimeTask", "===index:$index")
                            photoViewMap1[index] = addPhotoView(product_main_upload,
                                index.toString(), bean.mainPic, bean.mainName)

                            // Keyed by picture name, so two pictures with the same name keep only
                            // the later URL here, while both views remain in photoViewMap1.
                            imgUrlArrayMap1[bean.mainName] =  bean.mainPic
                        }
                    }

                    // 详图
                    if (it.productDetailPic.isNullOrEmpty() == false) {
                        // The detail picture is a single value, so it fills at most one slot.
                        val index = "002" + UUID.randomUUID()
                        photoViewMap2[index] = addPhotoView(product_detail_upload,
                            index.toString(), it.productDetailPic, it.productDetailName)

                        imgUrlArrayMap2[it.productDetailName] = it.productDetailPic
                    }

                    if(type == "3" || type == "4"){
                        // Empty slots so more pictures can be added
                        if(it.productMainPic == null || it.productMainPic.size < 5){
                            val index = "001" + UUID.randomUUID()
                            photoViewMap1[index] = addPhotoView(product_main_upload,
                                index.toString())
                        }

                        // A detail slot is added only when no detail picture was loaded, so the
                        // detail area never holds more than one slot.
                        if(it.productDetailPic.isNullOrEmpty()){
                            val index = "002" + UUID.randomUUID()
                            photoViewMap2[index] = addPhotoView(product_detail_upload,
                                index.toString())
                        }
                    }
                }
            }
        }
    }

}
