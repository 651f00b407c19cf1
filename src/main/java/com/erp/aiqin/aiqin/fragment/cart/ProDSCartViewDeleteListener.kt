/*
 * Handles a delete tap for one cart row. It sends the row bean's id and productId, each in a
 * one-element list, plus the long-press listener's supplierId, to cartPresenter.deleteProDSCart.
 */
package com.erp.aiqin.aiqin.fragment.cart

import android.view.View

internal class ProDSCartViewDeleteListener(private val listener: ProDSCartViewLongClickListener):
        View.OnClickListener {

    override fun onClick(p0: View?) {
        val idList = mutableListOf<String>()
        val productIdList = mutableListOf<String>()
        idList.add(listener.view.proBean.id)
        productIdList.add(listener.view.proBean.productId)
        listener.cartPresenter.deleteProDSCart("https://app.shop" +
                ".example/api/cart/supplier/delete/", idList, productIdList, listener.supplierId)
    }
}
