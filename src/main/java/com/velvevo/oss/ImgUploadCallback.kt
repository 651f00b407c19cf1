package com.velvevo.oss

/**
 * Told of an image upload's progress (0 to 100) and of the URL the uploaded image has.
 */
interface ImgUploadCallback {
    fun onUploadSuccess(imageUrl: String)

    fun onProgressCallback(progress: Double) {}
}
