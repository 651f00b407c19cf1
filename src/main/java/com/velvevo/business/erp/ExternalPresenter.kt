package com.velvevo.business.erp

import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.BaseView
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import org.json.JSONObject

/**
 * External collection (对外收款): a collection of an amount and its payment state.
 */
open class ExternalPresenter : BasePresenter<BaseView>() {

    /**
     * Starts a collection of [amount]; [success] gets the collection with its QR code, [error] the
     * server's message when it is refused.
     */
    fun getExternalAmount(url: String, amount: String, description: String, success: (ExternalBean) -> Unit, error: (String) -> Unit = {}) {
        val params = hashMapOf("amount" to amount, "description" to description)
        PUBLIC_NETWORK_MANAGER.post(this, url, params, object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(generateEntity(result.toString(), ExternalBean::class.java))
            }

            override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                super.successError(result, errorMsg, status)
                error(errorMsg)
            }
        })
    }

    /**
     * The payment state of collection [id], fetched without a loading dialog.
     */
    fun getExternalDetail(url: String, id: String, success: (ExternalBean) -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, url, hashMapOf("id" to id), object : NetworkCallbackImpl(false, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(generateEntity(result.toString(), ExternalBean::class.java))
            }
        })
    }
}
