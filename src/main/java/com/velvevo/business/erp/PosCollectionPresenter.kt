package com.velvevo.business.erp

import com.erp.velvevo.velvevo.base.POS_CASH_POS_CHECK_CARD_VALID
import com.erp.velvevo.velvevo.base.POS_CASH_POS_PAY_SAVE
import com.erp.velvevo.velvevo.base.POS_CASH_POS_QUERY_CARD_BY_PHONE
import com.google.gson.reflect.TypeToken
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Collecting a POS order: by a payment code the customer pays (its state polled as an external
 * collection's), or by a member's store card.
 */
class PosCollectionPresenter : ExternalPresenter() {

    /**
     * Opens a collection of the order; the answer holds its id and the code the customer pays.
     */
    fun paySave(orderId: String, success: (JSONObject) -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, POS_CASH_POS_PAY_SAVE, mapOf("orderId" to orderId), object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(result)
            }
        })
    }

    /**
     * The members with a store card whose phone matches [phone].
     */
    fun cardMembers(phone: String, success: (List<PosMemberInfoBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, POS_CASH_POS_QUERY_CARD_BY_PHONE, mapOf("phone" to phone), object : NetworkCallbackImpl(true, activity) {
            override fun successArray(result: JSONArray) {
                super.successArray(result)
                success(generateEntity(result.toString(), object : TypeToken<List<PosMemberInfoBean>>() {}.type))
            }
        })
    }

    /**
     * Pays the order from the member's store card.
     */
    fun cardPay(orderId: String, memberCode: String, success: (ExternalBean) -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, POS_CASH_POS_CHECK_CARD_VALID, mapOf("orderId" to orderId, "memberCode" to memberCode), object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(generateEntity(result.toString(), ExternalBean::class.java))
            }
        })
    }
}
