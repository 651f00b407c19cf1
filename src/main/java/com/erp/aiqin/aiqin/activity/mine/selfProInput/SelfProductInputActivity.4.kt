package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import com.velvevo.oss.ImgUploadCallback
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.PermissionCallback
import com.velvevo.pub.util.checkPermission
import com.velvevo.pub.util.manufacturer
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.activity.mine.gotoWebviewStretchActivity
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.util.checkBitmapSize
import com.erp.aiqin.aiqin.util.compressBitmapNew
import com.erp.aiqin.aiqin.util.getBitmapForUri
import com.erp.aiqin.aiqin.util.openCamera
import com.erp.aiqin.aiqin.util.openCamera1
import com.erp.aiqin.aiqin.util.transferBitmapToUriNew
import com.erp.aiqin.aiqin.util.upLoadOssImage
import com.erp.aiqin.aiqin.util.uploadProgress
import com.erp.aiqin.aiqin.util.uploadSuccess
import java.util.UUID

class SelfProductInputActivity : BaseActivity() {
    private var isUploadLing = false

    private var uploadUri: Uri? = null
    private var imgUrlArrayMap1 = LinkedHashMap<String, String>()
    private var imgUrlArrayMap2 = LinkedHashMap<String, String>()
    private var imgUrlArrayMap3 = LinkedHashMap<String, String>()
    private var imgUrlArrayMap4 = LinkedHashMap<String, String>()
    private var imgUrlArrayMap5 = LinkedHashMap<String, String>()
    private var imgUrlArrayMap6 = LinkedHashMap<String, String>()
    private var uploadFlag = ""

    /**
     * Kept so decoding or uploading can fall back to the original camera image.
     */
    private var imageUri: Uri? = null//原始大图uri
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
                        // Flags 001, 003 and 005 pick openCamera on Meizu and openCamera1
                        // elsewhere; every other flag always uses openCamera.
                        uploadFlag.startsWith("001") || uploadFlag.startsWith("003") ||uploadFlag.startsWith("005") -> {
                            if (manufacturer.contains("Meizu", true)) {
                                //魅族手机适配
                                imageUri = openCamera(this@SelfProductInputActivity)
                            } else {
                                //其它手机os系统
                                imageUri = openCamera1(this@SelfProductInputActivity)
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

    private fun showImgAndUpload(uploadImageUri: Uri?) {
        try {
            when {
                // Non-Meizu devices with flags other than 002/004/006 retry by decoding the
                // original imageUri when compression yields null. Otherwise the compressed result
                // goes straight on, and a null bitmap makes showBitmapAndUpload upload the
                // original uri.
                !manufacturer.contains("Meizu", true) && !uploadFlag.startsWith("002") && !uploadFlag.startsWith("004") && ! uploadFlag.startsWith("006")-> {
                    val bitmap = compressBitmapNew(this, uploadImageUri!!)//压缩后图片解码
                    if (bitmap == null) {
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
            showBitmapAndUpload(bitmap, imageUri)
        }
    }

    /**
     * A null bitmap uploads imageUri unchanged. Otherwise the bitmap is written to a new uri,
     * falling back to imageUri when that yields null or throws.
     */
    private fun showBitmapAndUpload(bitmap: Bitmap?, imageUri: Uri?) {
        //bitmap 有可能为空 若为空则上传使用原图uri imageUri
        if (bitmap == null) {
            uploadUri = imageUri
        }
        if (bitmap != null) {
            val compressMaxSize = 100 * 1024//图片最大不超过100K
            // When checkBitmapSize rejects the bitmap against 102400 bytes, the method returns and
            // nothing is uploaded.
            if (!checkBitmapSize(bitmap, compressMaxSize)) {
                return
            }
            try {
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
        // Only one upload runs at a time; the flag is set before the upload starts and cleared
        // only in onUploadSuccess.
        if (!isUploadLing) {
            LogUtil_d("showBitmapAndUpload", "=========path:" + uploadUri!!.path)
            var path = ""
            val upload_photo = getUploadView(1) as ImageView
            val upload_text = getUploadView(2) as Group
            val upload_pro = getUploadView(3) as ProgressBar
            val delet = getUploadView(4) as ImageView
            upload_text.visibility = View.VISIBLE
            upload_photo.isEnabled = false// 禁用图片控件
            isUploadLing = true
            upload_pro.visibility = View.VISIBLE
            var fileName = UUID.randomUUID().toString()
            // Strips the four dashes from the 36-character UUID, leaving 32 hex characters; e.g.
            // "1234abcd-5678-90ef-..." becomes "1234abcd567890ef...".
            fileName = fileName.substring(0, 8) + fileName.substring(9, 13) + fileName.substring(
                14,
                18
            ) + fileName.substring(19, 23) + fileName.substring(24)
            // The suffix only names the map key; the upload itself receives fileName without it.
            val suffixname = if (uploadUri != null && uploadUri!!.path != null && uploadUri!!.path!!.endsWith(".gif")) {
                "gif"
            } else {
                "jpg"
            }
            upLoadOssImage(uploadUri!!,
                    this,"ossProApplyUploadPath", object : ImgUploadCallback {
                override fun onUploadSuccess(imageUrl: String) {
                    Log.d("onUploadSuccess","========imageUrl:$imageUrl")
                    path = imageUrl
                    uploadSuccess(upload_pro, upload_text)
                    isUploadLing = false
                    upload_photo.isEnabled = true
                    delet.visibility = View.VISIBLE // 已上传成功可删除
                    // The key is the UUID-based name, so repeated uploads never overwrite an
                    // earlier entry; the value is the remote url.
                    saveUploadUrlAndAddView(path, "$fileName.$suffixname")// 成功后，回调图片路径
                    PUBLIC_IMAGE_LOADER.showImage(
                        this@SelfProductInputActivity,
                        findViewById<ImageView>(R.id.imageView_default),
                        path
                    )
                }

                override fun onProgressCallback(progress: Double) {
                    super.onProgressCallback(progress)
                    isUploadLing = true
                    uploadProgress(upload_pro, progress.toInt())
                }
            }, fileName)
            upload_photo.setImageBitmap(bitmap)
            // path stays empty until onUploadSuccess, so a click before then opens an empty path.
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
     * Flags 001/003/005 allow up to 5 images and 002/004/006 one. A default slot is added only
     * below the limit: the fourth image for 001 gives size 4 and adds one, the fifth gives 5 and
     * adds none. For 002/004/006 the size is at least 1 after saving, so no slot is added.
     */
    private fun saveUploadUrlAndAddView(imgPath: String, newImgName: String) {
        val imgUrlArrayMap = getImgUrlArrayMap()
        imgUrlArrayMap[newImgName] = imgPath
        // 未达到当前标识的图片数量上限时，再添加一张默认图
        if ((uploadFlag.startsWith("001") && imgUrlArrayMap.values.size < 5)
                ||(uploadFlag.startsWith("003") && imgUrlArrayMap.values.size < 5)
                ||(uploadFlag.startsWith("005") && imgUrlArrayMap.values.size < 5)
                ||(uploadFlag.startsWith("002") && imgUrlArrayMap.values.size < 1)
                ||(uploadFlag.startsWith("004") && imgUrlArrayMap.values.size < 1)
                ||(uploadFlag.startsWith("006") && imgUrlArrayMap.values.size < 1)
        ) {
            addDefaultView(uploadFlag)
        }
    }

    /**
     * 获取图片集合
     */
    private fun getImgUrlArrayMap(flag: String=""): LinkedHashMap<String, String> {
        // An empty flag falls back to the current uploadFlag.
        val ft = if (flag.isNullOrEmpty()) {
            uploadFlag
        } else {
            flag
        }
        // Any prefix other than 001–005, including 006, maps to imgUrlArrayMap6.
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
        val ft = if (flag.isNullOrEmpty()) {
            uploadFlag
        } else {
            flag
        }
        // Returns false only when the map is exactly at its limit; a flag matching no prefix
        // always returns true.
        if ((ft.startsWith("001") && imgUrlArrayMap.values.size == 5)
                ||(ft.startsWith("003") && imgUrlArrayMap.values.size == 5)
                ||(ft.startsWith("005") && imgUrlArrayMap.values.size == 5)
                ||(ft.startsWith("002") && imgUrlArrayMap.values.size == 1)
                ||(ft.startsWith("004") && imgUrlArrayMap.values.size == 1)
                ||(ft.startsWith("006") && imgUrlArrayMap.values.size == 1)
        ) {
            return false
        }
        return true
    }
}
