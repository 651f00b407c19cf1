/*
 * Click and input handlers for the product rows of StorageOrderDetailActivity. The three info
 * clicks differ only in the fields they read: 配送 uses productName and orderQty, 供货 name and
 * impTotalQty, and 调拨 productName and transferQty. All three end in showLineInfo's message dialog.
 * The date click fills the row's date view, and the quantity watcher updates the DetailBean.
 */
package com.erp.aiqin.aiqin.activity.mine.storage

import android.app.DatePickerDialog
import android.text.Editable
import android.view.View
import android.widget.TextView
import com.erp.aiqin.aiqin.util.OnChangedListener
import com.velvevo.business.erp.DetailBean
import com.velvevo.pub.util.createMsgDialog
import java.util.Calendar

/*
    未入库订单详情里商品行的点击和输入
 */

// 查看商品信息（配送单）
fun StorageOrderDetailActivity.deliveryLineInfoClick(detail: DetailBean, activity: StorageOrderDetailActivity, bizCategory: String) =
    View.OnClickListener { showLineInfo(activity, detail.productName, detail.productId, detail.orderQty) }

// 查看商品信息（供货单）
fun StorageOrderDetailActivity.supplyLineInfoClick(detail: DetailBean, activity: StorageOrderDetailActivity, bizCategory: String) =
    View.OnClickListener { showLineInfo(activity, detail.name, detail.productId, detail.impTotalQty) }

// 查看商品信息（调拨单）
fun StorageOrderDetailActivity.transferLineInfoClick(detail: DetailBean, activity: StorageOrderDetailActivity, bizCategory: String) =
    View.OnClickListener { showLineInfo(activity, detail.productName, detail.productId, detail.transferQty) }

// 选择日期，写入该行的日期
fun StorageOrderDetailActivity.storageDateClick(dateView: TextView, detail: DetailBean, activity: StorageOrderDetailActivity, bizCategory: String) =
    View.OnClickListener {
        val now = Calendar.getInstance()
        // Opens on today's date. Calendar months are zero-based, hence month + 1, and %02d pads,
        // so month index 2 with day 5 gives YYYY-03-05.
        DatePickerDialog(activity, { _, year, month, day ->
            dateView.text = String.format("%d-%02d-%02d", year, month + 1, day)
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }

// 输入的入库数量记入该行
fun StorageOrderDetailActivity.storageQtyChangeListener(detail: DetailBean) = object : OnChangedListener {
    override fun onAfterChanged(editable: Editable) {
        // Stores the raw text on every change, an empty field included, so inputQty always matches
        // the field.
        detail.inputQty = editable.toString()
    }
}

private fun showLineInfo(activity: StorageOrderDetailActivity, name: String, productId: String, qty: String) {
    activity.createMsgDialog(name, "商品编码：$productId\n数量：$qty", true)
}
