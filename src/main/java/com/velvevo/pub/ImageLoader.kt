package com.velvevo.pub

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.velvevo.pub.util.serverUrl

/**
 * Loads an image from its URL into a view (Glide).
 */
open class ImageLoader {
    open fun showImage(context: Context, imageView: ImageView, url: String?) {
        Glide.with(context).load(url?.let { serverUrl(it) }).into(imageView)
    }
}
