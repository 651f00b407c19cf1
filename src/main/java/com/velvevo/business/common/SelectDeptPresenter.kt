/*
 * Sends the chosen department id in a PUT request. On success, it copies that department's
 * settings from the response into shared preferences and the global shadeAllPrice flag, then
 * notifies the view. silentSelectDept and highProfileSelectDept differ only in whether the network
 * callback shows a dialog, and only the silent one can pass an extra success callback. That
 * callback runs after every setting is stored and before selectDeptSuccess. A failure reports
 * silentSelectDeptFail whichever entry point was used.
 */
package com.velvevo.business.common

import android.util.Log
import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.putSharedPreBoolean
import com.velvevo.pub.util.putSharedPreString
import com.erp.velvevo.velvevo.base.shadeAllPrice
import org.json.JSONObject

class SelectDeptPresenter : BasePresenter<SelectDeptView>() {
    fun silentSelectDept(url: String, id: String, successCallback: () -> Unit = {}) = selectDept(url, id, false, successCallback)
    fun highProfileSelectDept(url: String, id: String) = selectDept(url, id, true)

    /**
     * dialogFlag goes straight to NetworkCallbackImpl, so the default false gives the silent
     * behaviour.
     */
    fun selectDept(url: String, id: String, dialogFlag: Boolean = false, successCallback: () -> Unit = {}) {
        val params = hashMapOf<String, String?>()
        params["bizDeptId"] = id
        PUBLIC_NETWORK_MANAGER.put(this, url, params, object : NetworkCallbackImpl(dialogFlag, activity) {
            override fun successAny(result: JSONObject) {
                super.successAny(result)
                Log.d("selectDept", "===result" + result.toString())
                // The store id comes from the argument, not the response, so it is saved even if
                // the response has no id field.
                putSharedPreString("sp_store_id", id)
                // optString yields an empty string for a missing key, so the store name and the
                // three cart counts below are overwritten with "" rather than kept.
                result.optString("deptName").let { putSharedPreString("sp_store_name", it) }
                // isNull is true both for a missing key and for an explicit JSON null, so in
                // either case the previously saved empCode is kept.
                if (!result.isNull("empCode")) {
                    result.optString("empCode").let { putSharedPreString("empCode", it) }
                }
                result.optString("totalQty").let { putSharedPreString("sp_cart_num", it) }
                result.optString("supplierTotalQty").let { putSharedPreString("sp_cart_ds_num", it) }
                result.optString("specialTotalQty").let { putSharedPreString("sp_cart_sc_num", it) }
                // Only the exact string "true" stores true; absent or null keeps the old value,
                // unlike limitDistQty below, which is reset to "".
                if (!result.isNull("showDistQty")) putSharedPreBoolean("showDistQty", "true" == result.optString("showDistQty"))
                if (!result.isNull("limitDistQty")) {
                    Log.d("store", "=============limitDisQty:${result.optString("limitDistQty")}")
                    val limitDisQty = result.optString("limitDistQty")
                putSharedPreString("limitDistQty", limitDisQty) } else putSharedPreString("limitDistQty", "")
                if (!result.isNull("isApplyMp")) result.optString("isApplyMp").let {
                putSharedPreString("isApplyMp", it) }
                // The flag is stored inverted against the number: 0 gives true and 1 gives false.
                if (!result.isNull("o2oStatus")) putSharedPreBoolean("o2oStatus", result.optInt("o2oStatus") == 0)
                // shadeAllPrice is the inverse of allowCheckEntryPrice, which is stored as sent; when
                // the key is absent, prices are allowed and not shaded.
                if (!result.isNull("allowCheckEntryPrice")) { shadeAllPrice = !result.optBoolean("allowCheckEntryPrice"); putSharedPreBoolean("allowCheckEntryPrice", result.optBoolean("allowCheckEntryPrice")) } else { shadeAllPrice = false; putSharedPreBoolean("allowCheckEntryPrice", true) }
                // isSelling, isSOAdmin and isVelvevoBEId all fall back to true when the key is
                // missing or null.
                if (!result.isNull("isSelling")) putSharedPreBoolean("isSelling", result.optBoolean("isSelling")) else putSharedPreBoolean("isSelling", true)
                if (!result.isNull("isSOAdmin")) putSharedPreBoolean("isSOAdmin", result.optBoolean("isSOAdmin")) else putSharedPreBoolean("isSOAdmin", true)
                if (!result.isNull("customerServiceTelephone")) result.optString("customerServiceTelephone").let { putSharedPreString("customerServiceTelephone", it) }
                // A missing recharge status is stored as "1".
                if (!result.isNull("onlineRechargeConfStatus")) result.optString("onlineRechargeConfStatus").let { putSharedPreString("onlineRechargeConfStatus", it) } else putSharedPreString("onlineRechargeConfStatus", "1")
                if (!result.isNull("isVelvevoBEId")) putSharedPreBoolean("isVelvevoBEId", result.optBoolean("isVelvevoBEId")) else putSharedPreBoolean("isVelvevoBEId", true)
                successCallback.invoke()
                mvpView.selectDeptSuccess()
            }

            override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                super.successError(result, errorMsg, status)
                mvpView.silentSelectDeptFail()
            }
        })
    }
}
