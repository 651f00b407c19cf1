package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.core.content.FileProvider
import com.erp.velvevo.velvevo.base.GET_OSS_CONFIG
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.oss.ImgUploadCallback
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.serverUrl
import com.velvevo.pub.util.showToast
import com.yalantis.ucrop.UCrop
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** JPEG quality of every picture the app writes or uploads. */
private const val JPEG_QUALITY = 80

/**
 * Picks a picture from the gallery; the result comes back with request code 10.
 */
fun openPhoto(activity: Activity) {
    val intent = Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
    try {
        activity.startActivityForResult(intent, 10)
    } catch (e: ActivityNotFoundException) {
        showToast("未找到相册")
    }
}

/**
 * Takes a photo into a file of the app's cache; the result comes back with request code 11 and
 * the photo is at the returned uri.
 */
fun openCamera(activity: Activity): Uri? = takePhoto(activity, File(activity.cacheDir, "photos"))

/**
 * Like [openCamera], into the app's own pictures folder.
 */
fun openCameraToPictures(activity: Activity): Uri? =
    takePhoto(activity, activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(activity.cacheDir, "photos"))

private fun takePhoto(activity: Activity, dir: File): Uri? {
    dir.mkdirs()
    val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(dir, "${UUID.randomUUID()}.jpg"))
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        .putExtra(MediaStore.EXTRA_OUTPUT, uri)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    return try {
        activity.startActivityForResult(intent, 11)
        uri
    } catch (e: ActivityNotFoundException) {
        showToast("未找到相机")
        null
    }
}

/**
 * Crops [uri] to a square (uCrop, result with UCrop.REQUEST_CROP); when the crop can't start,
 * [fallback] runs instead.
 */
fun startCropActivity(uri: Uri, activity: Activity, fallback: () -> Unit) {
    try {
        val out = Uri.fromFile(File(activity.cacheDir, "crop_${UUID.randomUUID()}.jpg"))
        UCrop.of(uri, out).withAspectRatio(1f, 1f).withMaxResultSize(1080, 1080).start(activity)
    } catch (e: Exception) {
        fallback()
    }
}

/**
 * The picture at [uri] as it is.
 */
fun getBitmapForUri(uri: Uri, context: Context): Bitmap? =
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

/**
 * The picture at [uri], halved in size until it is at most 1280 pixels on its longer side and
 * its JPEG takes at most 100 KB (or it is 160 pixels).
 */
fun compressBitmapNew(context: Context, uri: Uri): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
    var sample = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
    while (true) {
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } ?: return null
        if (jpeg(bitmap).size <= 100 * 1024 || maxOf(bitmap.width, bitmap.height) <= 160) return bitmap
        sample *= 2
    }
}

/**
 * Whether [bitmap]'s JPEG takes at most [maxSize] bytes; if not, the user is told.
 */
fun checkBitmapSize(bitmap: Bitmap, maxSize: Int): Boolean {
    if (jpeg(bitmap).size <= maxSize) return true
    showToast("图片过大，请重新选择")
    return false
}

/**
 * Writes [bitmap] as a JPEG into the app's cache and hands its uri to [callback] (null when it
 * can't be written).
 */
fun transferBitmapToUriNew(context: Context, bitmap: Bitmap, callback: (Uri?) -> Unit) {
    val uri = try {
        val dir = File(context.cacheDir, "upload").apply { mkdirs() }
        val file = File(dir, "${UUID.randomUUID()}.jpg")
        FileOutputStream(file).use { it.write(jpeg(bitmap)) }
        Uri.fromFile(file)
    } catch (e: Exception) {
        null
    }
    callback(uri)
}

private fun jpeg(bitmap: Bitmap): ByteArray =
    ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }.toByteArray()

/**
 * Uploads the picture at [uri] to the image store as [fileName] in the folder that the store's
 * setting [configKey] names; [callback] hears the progress and the picture's URL. A failed upload
 * is told by a toast.
 */
fun upLoadOssImage(uri: Uri, activity: Activity, configKey: String, callback: ImgUploadCallback, fileName: String) {
    PUBLIC_NETWORK_MANAGER.get(null, GET_OSS_CONFIG, null, object : NetworkCallbackImpl(false, activity) {
        override fun successAny(result: JSONObject) {
            super.successAny(result)
            val suffix = if (uri.path?.endsWith(".gif") == true) "gif" else "jpg"
            val url = result.optString("endpoint").trimEnd('/') + "/" + result.optString(configKey) + "$fileName.$suffix"
            putImage(activity, uri, url, suffix, callback)
        }
    })
}

private fun putImage(context: Context, uri: Uri, url: String, suffix: String, callback: ImgUploadCallback) {
    val main = Handler(Looper.getMainLooper())
    Thread {
        try {
            val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            val connection = URL(serverUrl(url)).openConnection() as HttpURLConnection
            connection.requestMethod = "PUT"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "image/$suffix")
            connection.setFixedLengthStreamingMode(bytes.size)
            connection.outputStream.use { out ->
                var sent = 0
                while (sent < bytes.size) {
                    val n = minOf(8192, bytes.size - sent)
                    out.write(bytes, sent, n)
                    sent += n
                    val progress = sent * 100.0 / bytes.size
                    main.post { callback.onProgressCallback(progress) }
                }
            }
            val answer = JSONObject(connection.inputStream.use { it.reader().readText() })
            val imageUrl = answer.getJSONObject("data").getString("url")
            main.post { callback.onUploadSuccess(imageUrl) }
        } catch (e: Exception) {
            main.post { showToast("图片上传失败，请重试") }
        }
    }.apply { isDaemon = true }.start()
}

/**
 * Hides the progress and the "add a photo" hint of an uploaded slot.
 */
fun uploadSuccess(progressBar: ProgressBar, tip: Group) {
    progressBar.visibility = View.GONE
    tip.visibility = View.GONE
}

fun uploadProgress(progressBar: ProgressBar, progress: Int) {
    progressBar.progress = progress
}
