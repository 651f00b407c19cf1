package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PermissionCallback
import com.velvevo.pub.util.checkPermission
import com.velvevo.pub.util.getManufacturer
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.mine.inventory.ScanActivity
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.util.startCropActivity
import com.erp.aiqin.aiqin.view.AiQinGridLayout
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.LinkedHashMap
import java.util.UUID

class SelfProductInputActivity : BaseActivity() {

    private var imageUri: Uri? = null
    private var showImageUri: Uri? = null
    private var showFile: File? = null

    private lateinit var product_main_upload3: AiQinGridLayout
    private lateinit var product_detail_upload4: AiQinGridLayout
    private lateinit var product_main_upload5: AiQinGridLayout
    private lateinit var product_detail_upload6: AiQinGridLayout

    private val photoViewMap1 = linkedMapOf<String, View>()
    private val photoViewMap2 = linkedMapOf<String, View>()
    private val photoViewMap3 = linkedMapOf<String, View>()
    private val photoViewMap4 = linkedMapOf<String, View>()
    private val photoViewMap5 = linkedMapOf<String, View>()
    private val photoViewMap6 = linkedMapOf<String, View>()

    private var uploadFlag = ""  //001主图集 002详情图集
    private var categoryName = ""
    private var categoryId = ""

    /**
     * 添加默认上传View
     */
    private fun addDefaultView(uploadFlag: String) {
        // Failures are printed and swallowed, e.g. a lateinit layout not yet assigned, and then no
        // view is added.
        try {
            val uuid = UUID.randomUUID().toString()
            // Keys are the three-digit group prefix plus a random UUID, e.g. "003" + uuid. Every
            // map and layout lookup routes on this prefix, and any unknown flag falls into group
            // 006.
            val uuidWithFlag = when {
                uploadFlag.startsWith("001") -> "001$uuid"
                uploadFlag.startsWith("002") -> "002$uuid"
                uploadFlag.startsWith("003") -> "003$uuid"
                uploadFlag.startsWith("004") -> "004$uuid"
                uploadFlag.startsWith("005") -> "005$uuid"
                else -> "006$uuid"
            }

            val layout = when {
                uploadFlag.startsWith("001") -> findViewById<AiQinGridLayout>(R.id.product_main_upload)
                uploadFlag.startsWith("002") -> findViewById<AiQinGridLayout>(R.id.product_detail_upload)
                uploadFlag.startsWith("003") -> product_main_upload3
                uploadFlag.startsWith("004") -> product_detail_upload4
                uploadFlag.startsWith("005") -> product_main_upload5
                else -> product_detail_upload6
            }

            // The map is picked from the new key, not from the current uploadFlag, so the view
            // lands in the group it was created for.
            val map = getPhotoViewMap(uuidWithFlag)
            map[uuidWithFlag] = addPhotoView(layout, uuidWithFlag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据状态位取uploadFlag决定更新哪个view uploadFlag格式（001uuid 002uuid 003uuid 004uuid）
     * @param status 1.上传的图片 2.添加照片 3.progressBar 4.上传提示文字，其他返回null
     */
    private fun getUploadView(status: Int): View? {
        // Lookup is by the full key, prefix plus uuid, so uploadFlag must hold a key made by
        // addDefaultView, not a bare "001".
        val uploadView = getPhotoViewMap()[uploadFlag]
        Log.d("getUploadView","===uploadFlag:$uploadFlag")
        Log.d("getUploadView","===view:$uploadView")
        uploadView ?: return null
        when (status) {
            // Status 0, like any unlisted status, yields null.
            0 -> return null
            1 -> return uploadView.findViewById(R.id.upload_photo)
            2 -> return uploadView.findViewById(R.id.add_photo)
            3 -> return uploadView.findViewById(com.velvevo.oss.R.id.progressBar)
            4 -> return uploadView.findViewById(R.id.tv_upload_tip)
        }
        return null
    }

    /**
     * A null or empty flag falls back to the current uploadFlag. An empty uploadFlag matches no
     * prefix and so maps to photoViewMap6.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any exception while handling a result is printed and dropped, so a bad result never ends
        // the activity.
        try {
            when (requestCode) {
                0 -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val str = data.getStringExtra("code")
                        val proCode = findViewById<EditText>(R.id.pro_code)
                        proCode.setText(str)
                        // Puts the cursor after the scanned code before it is checked.
                        proCode.setSelection(proCode.text.toString().length)
                        checkProductValid()
                    }
                }
                1 -> {
                    if (data != null) {
                        categoryName = data.getStringExtra("productCategoryName")!!
                        categoryId = data.getStringExtra("productCategoryCode")!!

                        // An empty category name leaves the label text and colour unchanged.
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
                        // Cropping is only offered for groups 001, 003 and 005, and never on Meizu
                        // devices. Groups 002, 004 and 006 always upload the picked image
                        // uncropped.
                        if (!getManufacturer().contains("Meizu", ignoreCase = true)
                            && !uploadFlag.startsWith("002") && !uploadFlag.startsWith("004") && !uploadFlag.startsWith(
                                "006"
                            )
                        ) {
                            // Stored so the crop callback and the crop-result fallback can reach
                            // the original image.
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
                    // The photo is read from imageUri, not from the returned intent, and
                    // resultCode is not checked here.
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
                    // showImageUri takes priority over the intent's uri.
                    showImgAndUpload(showImageUri ?: uri)
                }
                UCrop.REQUEST_CROP -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val resultUri = try {
                            // If UCrop gives no output, the uncropped imageUri is uploaded
                            // instead.
                            UCrop.getOutput(data!!)!!
                        } catch (e: Exception) {
                            imageUri!!
                        }
                        showImgAndUpload(resultUri)
                    }
                }
                96 -> {
                    showImgAndUpload(imageUri)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
