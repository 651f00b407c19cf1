/*
 * Checks whether the app may post notifications and, if it may not, shows a dialog asking the user
 * to turn them on in system settings. checkNotificationPermission throttles that prompt with a
 * timestamp stored under SP_CHECK_NOTIFICATION. The close button of createNotificationDialog
 * writes the current time, and jumpSystemNotificationSetting resets it to 0.
 * checkOToNotificationPermission shows a second, unthrottled dialog. The open button of both
 * dialogs goes to jumpSystemNotificationSetting, which picks a settings intent by Android version
 * and shows a hint if launching fails.
 */
package com.erp.aiqin.aiqin.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import com.velvevo.pub.util.LogUtil_e
import com.velvevo.pub.util.PUBLIC_APPLICATION
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.getSharedPreLong
import com.velvevo.pub.util.putSharedPreLong
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.BuildConfig
import com.erp.aiqin.aiqin.R
import java.util.Date

/**通知跳转请求码*/
const val REQUEST_CODE_NOTIFICATION_SETTING = 100
/**
 * Shared-preference key holding the millisecond time the user last closed the prompt; 0 means no
 * decline is recorded.
 */
const val SP_CHECK_NOTIFICATION = "sp_check_notification"

/**检查push通知权限
 * @param isCreateDialog 是否创建弹窗*/
fun checkNotificationPermission(context: Context,isCreateDialog: Boolean = false): Boolean {
    val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
    if (!enabled) {
        val checkNotification = getSharedPreLong(SP_CHECK_NOTIFICATION)
        // True here means "do not nag", not strictly "enabled". For example, if the user declined
        // at time T, a check at T+3 days returns true with no dialog, while a check at T+8 days
        // returns false.
        if (checkNotification != 0L) {
            //不为首次弹窗,判断间隔时间
            if (Date().time - checkNotification >= (1000 * 60 * 60 * 24 * 7)) {
                //间隔时间大于7天,重新弹窗
                if (context is Activity && isCreateDialog) {
                    createNotificationDialog(context)
                }
                // The timestamp is not refreshed here, so every call after the 7 days keeps
                // returning false until the user closes the dialog again.
                return false
            }
            //间隔时间不足7天,尊重用户意愿不再弹窗
            return true
        }
        //首次弹窗
        if (context is Activity && isCreateDialog) {
            createNotificationDialog(context)
        }
        return false
    }
    return true
}


/**检查通知权限,未开启时弹窗提示*/
fun checkOToNotificationPermission(context: Context, success: () -> Unit = {}): Boolean {
    val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
    if (!enabled) {
        // The caller must pass an Activity, because the cast fails for any other Context.
        createOToNotificationDialog(context as Activity, success)
        return false
    }
    return true
}

fun createNotificationDialog(activity: Activity) {
    LayoutInflater.from(activity).inflate(R.layout.dialog_notification, null).let {
        val dialog = AlertDialog.Builder(activity).setView(it).create()
        // The dialog cannot be cancelled, so the user has to press one of the two buttons. Only
        // the close button records the decline time.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val tvNotificationTitle = it.findViewById<TextView>(R.id.textView50)
        // The title text depends on the build flavor, and flavors not listed get the generic text.
        tvNotificationTitle?.setText(
            when (BuildConfig.FLAVOR) {
                "jms", "jmsBate" -> {
                    "开启爱亲加盟商通知"
                }
                "mbs" -> {
                    "开启萌贝树通知"
                }
                else -> {
                    "开启通知"
                }
            }
        )

        it.findViewById<TextView>(R.id.dialog_notification_open)?.setOnClickListener {
            jumpSystemNotificationSetting(activity)
            dialog.dismiss()
        }
        it.findViewById<TextView>(R.id.dialog_notification_close)?.setOnClickListener {
            dialog.dismiss()
            // Starts the 7-day quiet window that checkNotificationPermission tests.
            putSharedPreLong(SP_CHECK_NOTIFICATION, Date().time)
        }
        dialog.show()
    }
}

fun createOToNotificationDialog(activity: Activity, success: () -> Unit = {}) {
    LayoutInflater.from(activity).inflate(R.layout.dialog_notification1, null).let {
        // Unlike createNotificationDialog, this dialog stays cancelable and records nothing, so it
        // shows on every call while notifications are off.
        val dialog = AlertDialog.Builder(activity).setView(it).create()
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val tvNotificationTitle = it.findViewById<TextView>(R.id.textView50)
        tvNotificationTitle?.setText(
            when (BuildConfig.FLAVOR) {
                "jms", "jmsBate" -> {
                    "开启爱亲加盟商通知"
                }
                "mbs" -> {
                    "开启萌贝树通知"
                }
                else -> {
                    "开启通知"
                }
            }
        )
        it.findViewById<TextView>(R.id.dialog_notification_open)?.setOnClickListener {
            jumpSystemNotificationSetting(activity)
            dialog.dismiss()
        }
        it.findViewById<TextView>(R.id.dialog_notification_close)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}

fun jumpSystemNotificationSetting(context: Context) {
    // Clearing the timestamp makes the next check count as a first prompt, which is shown at once
    // if notifications are still off.
    putSharedPreLong(SP_CHECK_NOTIFICATION, 0)
    try {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, PUBLIC_APPLICATION.packageName)
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, PUBLIC_APPLICATION.applicationInfo.uid)
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // API levels 20–25 use the plain extras "app_package" and "app_uid" instead of the
            // Settings constants.
            intent.putExtra("app_package", PUBLIC_APPLICATION.packageName);
            intent.putExtra("app_uid", PUBLIC_APPLICATION.applicationInfo.uid);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // On API 19 the code falls back to the app's details screen.
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", PUBLIC_APPLICATION.packageName, null)
        }
        if (context is Activity) {
            // The result arrives with REQUEST_CODE_NOTIFICATION_SETTING, so the Activity can check
            // again when the user returns.
            context.startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_SETTING)
        } else {
            context.startActivity(intent)
        }
    } catch (e: Exception) {
        // If launching fails, the error is logged and the user sees the hint, as a dialog when an
        // Activity is available and as a toast otherwise.
        LogUtil_e(e)
        if (context is Activity) {
            createMsgDialog(context, "温馨提示", context.getString(R.string.notification_hint))
        } else {
            showToast(R.string.notification_hint)
        }
    }
}
