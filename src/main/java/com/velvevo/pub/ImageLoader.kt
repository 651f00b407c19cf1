package com.velvevo.pub

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.velvevo.pub.util.serverUrl

/**
 * Loads an image from its URL into a view (Glide). The view's placeholder (what it shows once its
 * last load is cleared) stays while the image loads and in its place when the load fails.
 */
open class ImageLoader {
    open fun showImage(context: Context, imageView: ImageView, url: String?) {
        Glide.with(context).clear(imageView)
        val placeholder = imageView.drawable
        Glide.with(context).load(url?.let { serverUrl(it) }).placeholder(placeholder).error(placeholder).into(imageView)
    }
}
