/*
 * Callbacks a product screen gets from its presenter. Every method has an empty default body, so
 * an implementer overrides only the answers it shows and the rest are dropped with no effect. In
 * this document ProductPresenter calls only proSupplierSuccess.
 */
package com.velvevo.business.erp

import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.velvevo.pub.BaseView

/**
 * 商品相关的回调; each screen overrides the answers it shows.
 */
interface ProductView : BaseView {
    fun getDutyListSucess(pageDataBean: PageBean<ProBrandBean>) {}
    fun productListSuccess(pageDataBean: PageBean<ProductBean>) {}
    fun productListFailure() {}
    fun proCategoryFail() {}
    fun proCategorySuccess(list: MutableList<ProCategoryBean>?, parentId: String) {}
    /**
     * This differs from proCategorySuccess only by the extra code argument.
     */
    fun proCategorySuccess1(list: MutableList<ProCategoryBean>?, parentId: String, code: String) {}
    fun proBrandSuccess(pageDataBean: PageBean<ProBrandBean>) {}
    fun proCategoryBrandSucess(code: String, icon: String, name: String, defaultNumber: String,
                               list: MutableList<CategoryBean>?, list1: MutableList<BrandBean>?) {}
    fun proCategorySuccessError() {}
    fun proDetailSuccess(productBean: ProductBean) {}
    fun proPropertySuccess(beanList: MutableList<ProPropertyBean>) {}
    fun proPurchaseListSuccess(flashSaleBean: FlashSaleBean) {}
    fun proSupplierSuccess(pageDataBean: PageBean<ProSupplier>) {}
}
