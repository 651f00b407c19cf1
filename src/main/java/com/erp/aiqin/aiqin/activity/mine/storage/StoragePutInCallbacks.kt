/*
 * Each factory returns a lambda that captures the detail activity. When it runs, the refresh
 * notice goes out before finish(), and StorageOrderListActivity answers it by loading page 1.
 */
package com.erp.aiqin.aiqin.activity.mine.storage

import com.velvevo.pub.util.notifyReceivers
import com.velvevo.pub.util.showToast

/*
    入库成功后：提示、刷新未入库订单列表（及“我的”里的数量），关闭详情
 */

fun deliveryPutInCallback(activity: StorageOrderDetailActivity): () -> Unit = { putInDone(activity) }

fun supplyPutInCallback(activity: StorageOrderDetailActivity): () -> Unit = { putInDone(activity) }

fun transferPutInCallback(activity: StorageOrderDetailActivity): () -> Unit = { putInDone(activity) }

private fun putInDone(activity: StorageOrderDetailActivity) {
    showToast("入库成功")
    notifyReceivers("refresh_storage_order_list")
    activity.finish()
}
