/*
 * Sends a checkbox change for the row's single cart line and reconciles the answer. On success the
 * bean's isSelected takes the new value; on failure the image state is set back so the box matches
 * the unchanged bean.
 */
package com.erp.aiqin.aiqin.fragment.cart

import com.erp.velvevo.velvevo.base.CART_SUPPLIER_SELECT
import com.erp.velvevo.velvevo.base.CART_SUPPLIER_SELECT_CANCEL
import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.business.erp.CartPresenter

/**
 * Selects or deselects the row's cart line on the server; a refused change puts the box back.
 */
class ProDSCartViewCheckListener(private val view: ProDSCartView, private val cartPresenter: CartPresenter,
                                 private val recycler: VelveVoRecyclerView) : VelveVoImageState.OnCheckedChangeListener {

    override fun onCheckedChanged(element: Boolean) {
        // Read at click time, so a recycled view acts on the line it now shows.
        val bean = view.proBean
        cartPresenter.selectProDSCart(if (element) CART_SUPPLIER_SELECT else CART_SUPPLIER_SELECT_CANCEL,
                mutableListOf(bean.id), bean.supplierId, recycler) { done ->
            if (done) bean.isSelected = element else view.imageState.setCheck(!element)
        }
    }
}
