package com.velvevo.pub.util

import android.widget.Toast
import androidx.annotation.StringRes

fun showToast(msg: String) {
    Toast.makeText(PUBLIC_APPLICATION, msg, Toast.LENGTH_SHORT).show()
}

fun showToast(@StringRes resId: Int) {
    showToast(PUBLIC_APPLICATION.getString(resId))
}
