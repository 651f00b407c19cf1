package com.erp.aiqin.aiqin.activity.mine.selfProInput

import com.erp.velvevo.velvevo.base.ZICAI_PRODUCT_INSERT_STOCK
import com.velvevo.business.erp.ProductValidBean
import com.velvevo.pub.util.showToast

/**
 * The barcode belongs to a product already: its dialog; confirming adds the stock and sets the
 * prices of that product, and the form's barcode is cleared.
 */
class CheckProductValidSuccess(private val activity: SelfProductInputActivity) : (ProductValidBean) -> Unit {
    override fun invoke(bean: ProductValidBean) {
        activity.createZicaiProDialog(activity, activity.priceConfigBean, bean) { p1, p2, p3, p4, addQty, addPrice, mainPics, detailPics ->
            activity.zicaiPresenter.insertProductStock(ZICAI_PRODUCT_INSERT_STOCK, bean.productCode, bean.barCode,
                p1, p2, p3, p4, addQty, addPrice, mainPics, detailPics) {
                showToast("商品库存及价格已更新")
                activity.updateProCode()
            }
        }
    }
}
