// Stand-in for the Tencent push SDK (com.tencent.android.tpush), which no registry serves:
// the accounts bound to this device are kept in memory instead of on the push server.
package com.tencent.android.tpush

import android.content.Context

object XGPushManager {
    val accounts = LinkedHashSet<String>()

    @JvmStatic
    fun delAccount(context: Context, account: String, callback: XGIOperateCallback?) {
        accounts.remove(account)
        callback?.onSuccess(account, 0)
    }
}
