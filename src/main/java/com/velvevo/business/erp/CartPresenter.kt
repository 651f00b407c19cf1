package com.velvevo.business.erp

import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.BaseView
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateList
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject

/**
 * The carts: delivery (配送), promotion (特价) and direct-send (直送, by supplier). A saved quantity
 * is the line's new total, which the product bean then holds as its orderQty.
 */
class CartPresenter : BasePresenter<BaseView>() {

    /**
     * Saves the direct-send cart line of [productId] at [supplierId] with [qty] (0 removes it).
     */
    fun addProDSCart(url: String, qty: String, supplierId: String, productId: String, bean: ProductBean,
                     isShowDialog: Boolean = true, success: () -> Unit = {}) {
        save(url, hashMapOf("qty" to qty, "supplierId" to supplierId, "productId" to productId), qty, bean, isShowDialog, success)
    }

    /**
     * Saves the delivery cart line of [productId] from the distribution centre [distDcId].
     */
    fun addCart(url: String, qty: String, productId: String, distDcId: String, bean: ProductBean,
                isShowDialog: Boolean = true, success: () -> Unit = {}) {
        save(url, hashMapOf("qty" to qty, "productId" to productId, "distDcId" to distDcId), qty, bean, isShowDialog, success)
    }

    /**
     * Saves the promotion cart line of [productId] in the promotion cell [cellId].
     */
    fun addSpecialCart(url: String, qty: String, productId: String, distDcId: String, cellId: String, bean: ProductBean,
                       isShowDialog: Boolean = true, success: () -> Unit = {}) {
        save(url, hashMapOf("qty" to qty, "productId" to productId, "distDcId" to distDcId, "cellId" to cellId), qty, bean, isShowDialog, success)
    }

    private fun save(url: String, params: Map<String, Any?>, qty: String, bean: ProductBean, isShowDialog: Boolean, success: () -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, url, params, object : NetworkCallbackImpl(isShowDialog, activity) {
            override fun success() {
                super.success()
                bean.orderQty = qty
                success()
            }
        })
    }

    /**
     * Deletes the direct-send cart lines [ids] (of the products [productIds]) of [supplierId].
     */
    fun deleteProDSCart(url: String, ids: MutableList<String>, productIds: MutableList<String>, supplierId: String, success: () -> Unit = {}) {
        val params = hashMapOf("ids" to ids, "productIds" to productIds, "supplierId" to supplierId)
        PUBLIC_NETWORK_MANAGER.postJson(this, url, params, object : NetworkCallbackImpl(true, activity) {
            override fun success() {
                super.success()
                success()
            }
        })
    }

    /**
     * Selects (or, with the cancel url, deselects) the direct-send cart lines [ids]; [done] tells
     * whether the server took it.
     */
    fun selectProDSCart(url: String, ids: MutableList<String>, supplierId: String, recycler: VelveVoRecyclerView?, done: (Boolean) -> Unit) {
        val params = hashMapOf("ids" to ids, "supplierId" to supplierId)
        PUBLIC_NETWORK_MANAGER.postJson(this, url, params, object : NetworkCallbackImpl(false, activity, recycler) {
            override fun success() {
                super.success()
                done(true)
            }

            override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                super.successError(result, errorMsg, status)
                done(false)
            }

            override fun fail(t: Throwable?) {
                super.fail(t)
                done(false)
            }
        })
    }

    /**
     * The products of the series (product set) [productSetId] at [supplierId], each with its
     * quantity in the direct-send cart.
     */
    fun getProductSet(url: String, productSetId: String, supplierId: String, supplyOrderType: String, success: (List<ProductBean>) -> Unit) {
        val params = hashMapOf("productSetId" to productSetId, "supplierId" to supplierId, "supplyOrderType" to supplyOrderType)
        PUBLIC_NETWORK_MANAGER.get(this, url, params, object : NetworkCallbackImpl(true, activity) {
            override fun successArray(result: JSONArray) {
                super.successArray(result)
                success(generateList(result.toString(), object : TypeToken<List<ProductBean>>() {}.type))
            }
        })
    }
}
