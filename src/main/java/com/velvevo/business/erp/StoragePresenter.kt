/*
 * Lists a store's orders not yet put into storage, loads one order's detail and puts it in. A list
 * page comes from getStorageOrderList. The detail comes from the endpoint of the order's business
 * category, with that category passed along. The put-in method matches the category: lines for 1,
 * lines with a remark and type for 3 to 5, only the id for 7 and 9. All three send JSON through
 * putIn, which reports success whichever success callback fires.
 */
package com.velvevo.business.erp

import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.erp.velvevo.velvevo.base.STOGARE_ORDER_LIST
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.BaseView
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import org.json.JSONArray
import org.json.JSONObject

/**
 * The presenter is bound to a plain BaseView, because every result is handed back through a lambda
 * rather than mvpView.
 */
class StoragePresenter : BasePresenter<BaseView>() {

    /**
     * The store's orders not yet put into storage.
     */
    fun getStorageOrderList(pageIndex: Int = 1, recycler: VelveVoRecyclerView? = null, success: (PageBean<StorageOrderBean>) -> Unit) {
        val params = hashMapOf("pageIndex" to pageIndex.toString())
        // The recycler, which may be null, goes to the callback with the dialog off, so a list
        // refresh shows no dialog.
        PUBLIC_NETWORK_MANAGER.get(this, STOGARE_ORDER_LIST, params, object : NetworkCallbackImpl(false, activity, recycler) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(generateEntity(result.toString(), object : TypeToken<PageBean<StorageOrderBean>>() {}.type))
            }
        })
    }

    /**
     * One order's detail from the endpoint of its business category ([url]).
     */
    fun getStorageOrderDetail1(url: String, id: String, bizCategory: String, supplyOrderType: String, success: (StorageDetailBean) -> Unit) {
        // All three keys are always sent, whatever values the caller passes.
        val params = hashMapOf("id" to id, "bizCategory" to bizCategory, "supplyOrderType" to supplyOrderType)
        PUBLIC_NETWORK_MANAGER.get(this, url, params, object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(generateEntity(result.toString(), StorageDetailBean::class.java))
            }
        })
    }

    /**
     * Puts a delivery order (category 1) in with its lines.
     */
    fun getStorageOrderPutIn1(url: String, id: String, details: ArrayList<DetailBean>, success: () -> Unit) {
        // Gson serializes the lines to text and JSONArray parses that again, so postJson receives
        // a nested array rather than a quoted string.
        putIn(url, hashMapOf("id" to id, "details" to JSONArray(Gson().toJson(details))), success)
    }

    /**
     * Puts a supply order (categories 3, 4, 5) in with the entered quantities and the remark.
     */
    fun getStorageOrderPutIn2(url: String, id: String, remark: String, details: ArrayList<DetailBean>, type: String, success: () -> Unit) {
        // The same as the category 1 request, plus remark and type.
        putIn(url, hashMapOf("id" to id, "remark" to remark, "details" to JSONArray(Gson().toJson(details)), "type" to type), success)
    }

    /**
     * Puts a transfer order (categories 7, 9) in.
     */
    fun getStorageOrderPutIn3(url: String, id: String, success: () -> Unit) {
        // Only the id is sent; transfer orders are put in without lines.
        putIn(url, hashMapOf("id" to id), success)
    }

    /**
     * The params values are typed Any? so that JSONArray entries can travel next to strings.
     */
    private fun putIn(url: String, params: Map<String, Any?>, success: () -> Unit) {
        PUBLIC_NETWORK_MANAGER.postJson(this, url, params, object : NetworkCallbackImpl(true, activity) {
            // This covers an answer with no JSON object body.
            override fun success() {
                super.success()
                success()
            }

            // The object's content is ignored; only the fact of success reaches the caller.
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success()
            }
        })
    }
}
