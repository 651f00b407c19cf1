/*
 * Click handler that turns a list of service types into one MinDeliveryTypeBean. Each of four
 * fixed names decides which option field receives that item's deliveryType. The sale status is
 * read from the shared ref at click time, not at construction. The bean then goes to the optional
 * confirm listener together with the dialog, and the keyboard is closed.
 */
package com.erp.aiqin.aiqin.util

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvevo.business.erp.MinDeliveryTypeBean
import com.velvevo.business.erp.ServiceTypeBean
import com.velvevo.pub.util.closeKeyboard
import kotlin.jvm.internal.Ref

class DeliveryTypeClickListener(private val list: ArrayList<ServiceTypeBean>, private val saleStatus: Ref.ObjectRef<String>, val confirm: InputClickListener?, private val dialog: AlertDialog?, private val activity: Activity?) : View.OnClickListener {
    override fun onClick(v: View) {
        var storeSelfPickup = ""
        var storeDelivery = ""
        var serviceDelivery = ""
        var supplierDelivery = ""
        // Names other than the four are ignored. If a name appears twice, the later item's value
        // wins, and a name that is absent leaves its option as an empty string.
        for (item in list) {
            when (item.name) {
                "到店自提" -> {
                    storeSelfPickup = item.deliveryType
                }
                "门店配送" -> {
                    storeDelivery = item.deliveryType
                }
                "总部配送" -> {
                    serviceDelivery = item.deliveryType
                }
                "厂商直送" -> {
                    supplierDelivery = item.deliveryType
                }
            }
        }
        val bean = MinDeliveryTypeBean(
            tobuyStoreOption = storeSelfPickup,
            sendStoreOption = storeDelivery,
            tobuyServiceOption = serviceDelivery,
            sendSupplierOption = supplierDelivery,
            saleStatus = saleStatus.element)
        confirm?.onClick(bean, dialog)
        closeKeyboard(activity)
    }
}
