package com.velvevo.business.erp

import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.google.gson.reflect.TypeToken
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.BaseView
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateList
import org.json.JSONArray

/**
 * Self-purchased products (自采新品): the store's entries, their form and the stock of products
 * that already exist. Each answer goes to one of the `*Callback` classes beside this one.
 */
class ZicaiPresenter : BasePresenter<BaseView>() {

    /**
     * How many extra prices the store uses and their names.
     */
    fun getConfigPrice(url: String, success: (PriceConfigBean) -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, url, null,
            GetConfigPriceCallback(this, { success(it as PriceConfigBean) }, false, activity!!))
    }

    fun getZicaiProDetail(url: String, id: String, success: (ZcProductBean) -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, url, hashMapOf("id" to id),
            GetZicaiProDetailCallback(this, { success(it as ZcProductBean) }, true, true, activity))
    }

    /**
     * [success] when a product already has [barCode], [failure] with the server's message when
     * the code can't be used, [done] when it is free. [id] is the entry being copied ("0": none).
     */
    fun checkProductValid(url: String, barCode: String, id: String, success: (ProductValidBean) -> Unit,
                          failure: (String) -> Unit, done: () -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, url, hashMapOf("barCode" to barCode, "id" to id),
            CheckProductValidCallback(this, failure, { success(it as ProductValidBean) }, done, true, activity!!))
    }

    /**
     * Inserts or updates (per [url]) an entry; [status] "0" keeps it as a draft, "1" submits it.
     * The picture maps go from picture name to URL.
     */
    fun saveSelfProduct(url: String, barCode: String, categoryId: String, productName: String, keyWords: String,
                        spec: String, unit: String, mainPics: LinkedHashMap<String, String>,
                        detailPics: LinkedHashMap<String, String>, taxCostPrice: String, status: String,
                        price1: String, price2: String, price3: String, price4: String, id: String,
                        stockAddQty: String, stockPrice: String, success: () -> Unit) {
        val detail = detailPics.entries.firstOrNull()
        val params = hashMapOf<String, Any?>(
            "id" to id, "barCode" to barCode, "categoryId" to categoryId, "productName" to productName,
            "keyWords" to keyWords, "spec" to spec, "unit" to unit, "taxCostPrice" to taxCostPrice,
            "status" to status, "price1" to price1, "price2" to price2, "price3" to price3, "price4" to price4,
            "stockAddQty" to stockAddQty, "stockPrice" to stockPrice,
            "productMainPic" to pictures(mainPics),
            "productDetailName" to (detail?.key ?: ""), "productDetailPic" to (detail?.value ?: "")
        )
        PUBLIC_NETWORK_MANAGER.postJson(this, url, params, SaveSelfProductCallback(this, success, true, activity!!))
    }

    /**
     * Page [pageIndex] of the store's entries, newest first.
     */
    fun getZicaiProList(url: String, pageIndex: Int, isShowDialog: Boolean = true, success: (PageBean<ZcProductBean>) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        PUBLIC_NETWORK_MANAGER.get(this, url, hashMapOf("pageIndex" to pageIndex.toString()),
            GetZicaiProListCallback(this, { success(it as PageBean<ZcProductBean>) }, isShowDialog, isShowDialog, activity!!))
    }

    fun deleteProduct(url: String, id: String, success: () -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, url, hashMapOf("id" to id), DeleteProductCallback(this, success, true, true, activity!!))
    }

    /**
     * Whether the store may enter new products; [success] only when it may.
     */
    fun checkProductApply(url: String, success: () -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, url, null, CheckProductApplyCallback(this, success, true, activity!!))
    }

    /**
     * Adds stock to a product that already exists and sets its prices; pictures are added only
     * where the product had none.
     */
    fun insertProductStock(url: String, productCode: String, barCode: String, price1: String, price2: String,
                           price3: String, price4: String, stockAddQty: String, stockPrice: String,
                           mainPics: LinkedHashMap<String, String>, detailPics: LinkedHashMap<String, String>,
                           success: () -> Unit) {
        val params = hashMapOf<String, Any?>(
            "productCode" to productCode, "barCode" to barCode, "price1" to price1, "price2" to price2,
            "price3" to price3, "price4" to price4, "stockAddQty" to stockAddQty, "stockPrice" to stockPrice,
            "productMainPic" to pictures(mainPics), "productDetailPic" to (detailPics.values.firstOrNull() ?: "")
        )
        PUBLIC_NETWORK_MANAGER.postJson(this, url, params, InsertProductStockCallback(this, success, true, activity!!))
    }

    /**
     * The categories below [parentId] ("" for the top level).
     */
    fun getCategoryList(url: String, parentId: String, success: (List<ZicaiCategoryBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, url, hashMapOf("parentId" to parentId), object : NetworkCallbackImpl(true, activity) {
            override fun successArray(result: JSONArray) {
                super.successArray(result)
                success(generateList(result.toString(), object : TypeToken<List<ZicaiCategoryBean>>() {}.type))
            }

            override fun success() {
                super.success()
                success(emptyList())
            }
        })
    }

    private fun pictures(map: LinkedHashMap<String, String>) =
        map.map { mapOf("mainName" to it.key, "mainPic" to it.value) }
}
