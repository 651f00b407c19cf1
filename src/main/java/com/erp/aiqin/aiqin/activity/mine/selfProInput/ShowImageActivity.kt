/*
 * Full-screen viewer for one picture, loaded through the shared image loader; tapping the image
 * finishes the activity and returns to the caller.
 */
package com.erp.aiqin.aiqin.activity.mine.selfProInput

import android.os.Bundle
import android.widget.ImageView
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER

/**
 * The picture at the extra "url", full-screen; a tap closes it.
 */
class ShowImageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_image)
        val image = findViewById<ImageView>(R.id.show_image)
        // A missing "url" extra is passed as an empty string, never null.
        PUBLIC_IMAGE_LOADER.showImage(this, image, intent.getStringExtra("url") ?: "")
        image.setOnClickListener { finish() }
    }
}
