// Stand-in for the Tencent push SDK (com.tencent.android.tpush), which no registry serves:
// only the members this app calls.
package com.tencent.android.tpush

interface XGIOperateCallback {
    fun onSuccess(data: Any?, flag: Int)
    fun onFail(data: Any?, errCode: Int, msg: String?)
}
