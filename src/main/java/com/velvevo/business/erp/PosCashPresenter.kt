/*
 * Wraps each POS request in one method that targets a fixed endpoint constant and shows the
 * loading dialog. On success, the caller gets either the raw JSON object or a list or entity that
 * Gson builds from the answer. No method overrides the error or failure handlers, so those get
 * only the base handling and the success lambdas are not called. Lists are read through anonymous
 * TypeTokens, which keep their element types. The reads use get with query maps. The order,
 * deposit, pick-up and return writes send JSON bodies through postJson, while log-in and setting
 * the member post form fields.
 */
package com.velvevo.business.erp

import com.erp.velvevo.velvevo.base.POS_CASH_DEPOSIT_CONFIRM
import com.erp.velvevo.velvevo.base.POS_CASH_DEPOSIT_LIST
import com.erp.velvevo.velvevo.base.POS_CASH_DEPOSIT_REFUND_SAVE
import com.erp.velvevo.velvevo.base.POS_CASH_DEPOSIT_SEND_ORDER
import com.erp.velvevo.velvevo.base.POS_CASH_FILTER_CATEGORY
import com.erp.velvevo.velvevo.base.POS_CASH_POSORDER_LIST
import com.erp.velvevo.velvevo.base.POS_CASH_QUERY_POS_ORDER_BY_FILTER
import com.erp.velvevo.velvevo.base.POS_RETURN_ORDER_LIST
import com.erp.velvevo.velvevo.base.POS_RETURN_ORDER_SAVE
import com.erp.velvevo.velvevo.base.POS_CASH_LOGIN
import com.erp.velvevo.velvevo.base.POS_CASH_MEMBER_MIDDLE_SET_MEMBER
import com.erp.velvevo.velvevo.base.POS_CASH_POS_COUPON_LIST
import com.erp.velvevo.velvevo.base.POS_CASH_POS_MEMBER_LIST
import com.erp.velvevo.velvevo.base.POS_CASH_POS_ORDER_SAVE
import com.erp.velvevo.velvevo.base.POS_CASH_POS_SALER_LIST
import com.erp.velvevo.velvevo.base.POS_CASH_STOCK_SOPRODUCT
import com.erp.aiqin.aiqin.activity.bean.PageBean
import com.google.gson.reflect.TypeToken
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.BaseView
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.generateEntity
import org.json.JSONArray
import org.json.JSONObject

/**
 * The POS calls: the store's POS settings, products, members, coupons, salespeople and orders.
 */
class PosCashPresenter : BasePresenter<BaseView>() {

    /**
     * Posts with no parameters and hands the answer object on unparsed, so the caller must read
     * the POS settings fields itself.
     */
    fun posLogin(success: (JSONObject) -> Unit) {
        PUBLIC_NETWORK_MANAGER.post(this, POS_CASH_LOGIN, null, object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(result)
            }
        })
    }

    /**
     * The store's products whose code or bar code matches [keyword].
     */
    fun searchProduct(keyword: String, success: (List<PosProduct>) -> Unit) {
        // The keyword is sent as given, with no trimming or empty check here. The JSON array
        // becomes PosProduct items through generateEntity with a list type.
        PUBLIC_NETWORK_MANAGER.get(this, POS_CASH_STOCK_SOPRODUCT, mapOf("keyword" to keyword), object : NetworkCallbackImpl(true, activity) {
            override fun successArray(result: JSONArray) {
                super.successArray(result)
                success(generateEntity(result.toString(), object : TypeToken<List<PosProduct>>() {}.type))
            }
        })
    }

    /**
     * Looks up members matching the keyword and returns them as PosMemberInfoBean items parsed
     * from the JSON array; the keyword goes unchanged.
     */
    fun searchMember(keyword: String, success: (List<PosMemberInfoBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, POS_CASH_POS_MEMBER_LIST, mapOf("keyword" to keyword), object : NetworkCallbackImpl(true, activity) {
            override fun successArray(result: JSONArray) {
                super.successArray(result)
                success(generateEntity(result.toString(), object : TypeToken<List<PosMemberInfoBean>>() {}.type))
            }
        })
    }

    /**
     * Makes [code] the member of the sale.
     */
    fun setMember(code: String, success: (PosMemberInfoBean) -> Unit) {
        // The code travels as the memberCode form field, and the answer object becomes the chosen
        // member's PosMemberInfoBean.
        PUBLIC_NETWORK_MANAGER.post(this, POS_CASH_MEMBER_MIDDLE_SET_MEMBER, mapOf("memberCode" to code), object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(generateEntity(result.toString(), PosMemberInfoBean::class.java))
            }
        })
    }

    /**
     * Lists the coupons of the member whose code is sent as memberCode, as CertificateDetailBean
     * items with their value in marketPrice.
     */
    fun memberCoupons(code: String, success: (List<CertificateDetailBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, POS_CASH_POS_COUPON_LIST, mapOf("memberCode" to code), object : NetworkCallbackImpl(true, activity) {
            override fun successArray(result: JSONArray) {
                super.successArray(result)
                success(generateEntity(result.toString(), object : TypeToken<List<CertificateDetailBean>>() {}.type))
            }
        })
    }

    /**
     * Fetches the salespeople with no parameters, as a list of PosSalerBean.
     */
    fun salers(success: (List<PosSalerBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, POS_CASH_POS_SALER_LIST, null, object : NetworkCallbackImpl(true, activity) {
            override fun successArray(result: JSONArray) {
                super.successArray(result)
                success(generateEntity(result.toString(), object : TypeToken<List<PosSalerBean>>() {}.type))
            }
        })
    }

    /**
     * Saves the order; the answer holds its id and the amount to collect (payAmount).
     */
    fun saveOrder(params: Map<String, Any?>, success: (JSONObject) -> Unit) {
        // The caller builds the whole body, since this method adds nothing to params. The result
        // object comes back unparsed.
        PUBLIC_NETWORK_MANAGER.postJson(this, POS_CASH_POS_ORDER_SAVE, params, object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(result)
            }
        })
    }

    /**
     * A sales order's lines with what each may still deposit (按单寄存).
     */
    fun depositOrder(code: String, success: (PosDepositOrderBean) -> Unit) {
        // The code is sent as orderCode, and the answer object becomes one PosDepositOrderBean
        // holding the order's lines.
        PUBLIC_NETWORK_MANAGER.get(this, POS_CASH_DEPOSIT_LIST, mapOf("orderCode" to code), object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(generateEntity(result.toString(), PosDepositOrderBean::class.java))
            }
        })
    }

    /**
     * Deposits the lines' depositQty; the answer holds the deposit slip's code.
     */
    fun saveDeposit(code: String, details: List<PosDepositOrderDetail>, success: (JSONObject) -> Unit) {
        // Each line is cut down to its id and depositQty, so no other field of
        // PosDepositOrderDetail reaches the body. For example, two lines give details [{id,
        // depositQty}, {id, depositQty}] next to orderCode.
        val params = mapOf("orderCode" to code, "details" to details.map { mapOf("id" to it.id, "depositQty" to it.depositQty) })
        PUBLIC_NETWORK_MANAGER.postJson(this, POS_CASH_DEPOSIT_CONFIRM, params, object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(result)
            }
        })
    }

    /**
     * The open deposits of a member ([type] "1") or of a deposit slip ("2").
     */
    fun depositing(type: String, code: String, success: (List<PosDepositListDetail>) -> Unit) {
        // type and code are sent unchanged. The JSON array becomes PosDepositListDetail items, the
        // same type that pickUp takes.
        PUBLIC_NETWORK_MANAGER.get(this, POS_CASH_QUERY_POS_ORDER_BY_FILTER, mapOf("type" to type, "code" to code), object : NetworkCallbackImpl(true, activity) {
            override fun successArray(result: JSONArray) {
                super.successArray(result)
                success(generateEntity(result.toString(), object : TypeToken<List<PosDepositListDetail>>() {}.type))
            }
        })
    }

    /**
     * Ships ([refund] false) or refunds the lines' nowPickUpQty; a refund's answer holds refundAmount.
     */
    fun pickUp(refund: Boolean, details: List<PosDepositListDetail>, success: (JSONObject) -> Unit) {
        // Only id and nowPickUpQty of each line go out, the quantity under the key qty. Lines are
        // not filtered here, so each line given is sent.
        val params = mapOf("details" to details.map { mapOf("id" to it.id, "qty" to it.nowPickUpQty) })
        // The same body goes to the refund endpoint when refund is true and to the send-order
        // endpoint otherwise.
        PUBLIC_NETWORK_MANAGER.postJson(this, if (refund) POS_CASH_DEPOSIT_REFUND_SAVE else POS_CASH_DEPOSIT_SEND_ORDER, params, object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(result)
            }
        })
    }

    /**
     * A paid order to return from, with the return reasons.
     */
    fun returnOrder(code: String, success: (PosReturnOrderBean) -> Unit) {
        // The code is sent as code, and the answer object becomes one PosReturnOrderBean.
        PUBLIC_NETWORK_MANAGER.get(this, POS_RETURN_ORDER_LIST, mapOf("code" to code), object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(generateEntity(result.toString(), PosReturnOrderBean::class.java))
            }
        })
    }

    /**
     * Returns what is left of each line for [reason]; the answer holds the return's amount.
     */
    fun saveReturn(orderId: String, reason: String, details: List<PosReturnDetail>, success: (JSONObject) -> Unit) {
        // Each line sends its maxMayReturnQty as qty, so the full remaining quantity of every line
        // given is returned. Pass only the lines that should be returned.
        val params = mapOf("orderId" to orderId, "reason" to reason, "details" to details.map { mapOf("id" to it.id, "qty" to it.maxMayReturnQty) })
        PUBLIC_NETWORK_MANAGER.postJson(this, POS_RETURN_ORDER_SAVE, params, object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(result)
            }
        })
    }

    /**
     * A page of the store's POS orders in the categories [categoryIds] (comma-separated; empty: all).
     */
    fun orderList(pageIndex: Int, categoryIds: String, success: (PageBean<PosOrderBean>) -> Unit) {
        // pageIndex goes into the map as an Int and categoryIds as given. The answer object
        // becomes a PageBean of PosOrderBean.
        PUBLIC_NETWORK_MANAGER.get(this, POS_CASH_POSORDER_LIST, mapOf("pageIndex" to pageIndex, "categoryIds" to categoryIds), object : NetworkCallbackImpl(true, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                success(generateEntity(result.toString(), object : TypeToken<PageBean<PosOrderBean>>() {}.type))
            }
        })
    }

    /**
     * Fetches the filter categories, with no parameters, as PosCategoryBean items.
     */
    fun categories(success: (List<PosCategoryBean>) -> Unit) {
        PUBLIC_NETWORK_MANAGER.get(this, POS_CASH_FILTER_CATEGORY, null, object : NetworkCallbackImpl(true, activity) {
            override fun successArray(result: JSONArray) {
                super.successArray(result)
                success(generateEntity(result.toString(), object : TypeToken<List<PosCategoryBean>>() {}.type))
            }
        })
    }
}
