package com.erp.aiqin.aiqin.activity.home.shangjia

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson

val gsonIns = Gson()

/**
 * Asks [title] / [content] with a cancel and a confirm button; [callback] gets true on confirm.
 */
fun showConfirmDialog(activity: Activity, title: String, content: String, cancel: String, confirm: String, callback: (Boolean) -> Unit) {
    AlertDialog.Builder(activity).setTitle(title).setMessage(content)
        .setNegativeButton(cancel) { _, _ -> callback(false) }
        .setPositiveButton(confirm) { _, _ -> callback(true) }
        .show()
}

/**
 * Opens [T] with the extras `type` and `reason_other`.
 */
inline fun <reified T : Activity> Activity.jumpAct(type: String, reasonOther: String) {
    startActivity(Intent(this, T::class.java).putExtra("type", type).putExtra("reason_other", reasonOther))
}
