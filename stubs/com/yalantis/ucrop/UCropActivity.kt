// Stand-in for uCrop's crop screen (see UCrop.kt): crops the picture at once, centred, to the
// requested aspect ratio, scales it down to the maximum size and writes it as a JPEG to the
// output uri. No gestures: the device's crop UI is not part of this app.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.FileOutputStream

class UCropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val input = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!
            val output = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
            val source = contentResolver.openInputStream(input)!!.use { BitmapFactory.decodeStream(it) }!!
            val x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
            val y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
            var width = source.width
            var height = source.height
            if (x > 0f && y > 0f) {
                if (width * y > height * x) width = (height * x / y).toInt() else height = (width * y / x).toInt()
            }
            var cropped = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
            val maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0)
            val maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0)
            if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
                val scale = minOf(maxX.toFloat() / width, maxY.toFloat() / height)
                width = (width * scale).toInt()
                height = (height * scale).toInt()
                cropped = Bitmap.createScaledBitmap(cropped, width, height, true)
            }
            // like uCrop, the output is written to the file the output uri names
            FileOutputStream(output.path!!).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        } catch (e: Exception) {
            setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))
        }
        finish()
    }
}
