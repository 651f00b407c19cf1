package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvevo.business.erp.InventoryProductBean

/**
 * Asks whether [product], already handed to the stock-take, is counted again; either answer only
 * closes the prompt, and the product list stays open for another choice.
 */
fun createInventoryProductHint(activity: Activity, product: InventoryProductBean): AlertDialog {
    val close = View.OnClickListener { }
    return createTwoButtonMsgDialog(activity, "温馨提示", product.name + "已盘点，是否重新盘点？", true, "取消", "重新盘点", close, close)
}
