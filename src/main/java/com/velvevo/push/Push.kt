package com.velvevo.push

import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushManager
import com.velvevo.pub.util.PUBLIC_APPLICATION

/**
 * Unbinds [account] (the store id) from this device's push messages.
 */
fun deleteAccount(account: String, callback: XGIOperateCallback? = null) {
    XGPushManager.delAccount(PUBLIC_APPLICATION, account, callback)
}
