/*
 * Turns a raw JSON response into a call to success, successAny, successArray or successError, and
 * runs an optional loading dialog around the request. The dialog exists only when an activity is
 * given and isShowDialog is true; before shows it and each result handler here dismisses it. A 401
 * error logs in again and re-selects the store through nested callbacks; other errors show a
 * message dialog or toast.
 */
package com.velvevo.http

import android.app.Activity
import android.app.Dialog
import android.util.Log
import com.velvevo.application.base.view.recycler.VelveVoRecyclerView
import com.velvevo.pub.NetworkCallback
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.PUBLIC_SESSION_ID
import com.velvevo.pub.util.PUBLIC_USER_PWD
import com.velvevo.pub.util.LogUtil_d
import com.velvevo.pub.util.createMsgDialog
import com.velvevo.pub.util.createNetworkDialog
import com.velvevo.pub.util.getSharedPreString
import com.velvevo.pub.util.showToast
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

abstract class NetworkCallbackImpl(
    isShowDialog: Boolean = true,
    val activity: Activity? = null,
    val recycler: VelveVoRecyclerView? = null
) : NetworkCallback {

    /**
     * Null when no activity was passed or isShowDialog was false, so every dialog call goes
     * through ?.
     */
    private var dialog: Dialog? = null

    init {
        activity?.let {
            if (isShowDialog) dialog = it.createNetworkDialog()
        }
    }

    override fun before() {
        dialog?.show()
    }

    override fun parseResponse(response: String?, responseHeaders: Map<String, List<String>>, any: Any?, url: String, params: Any?, callback: NetworkCallback?, code: Int) {
        try {

            response?.let {
                // A null or empty body calls no handler and not after, leaving any shown dialog
                // open.
                if (response.isEmpty()) {
                    return
                }

                val result = JSONObject(response)
                val data = result.optJSONObject("data")
                val dataArray = result.optJSONArray("data")
                var status = result.optInt("status")

                // A present code overrides status: anything in 200..299 maps to 0, e.g. code 204
                // gives 0, while code 500 gives 500.
                if (!result.isNull("code")){
                    status = if (result.optInt("code") in 200..299) {
                        0
                    } else {
                        result.optInt("code")
                    }
                }

                // A "nosession" or "timeout" result forces 401 even when status or code said
                // success, sending the response to the re-login path.
                if (!result.isNull("result") && (result.getString("result") == "nosession" || result.getString("result") == "timeout")) {
                    status = 401
                }

                if (status == 0) {
                    if (dataArray == null) {
                        // Stores a non-empty sessionId as the shared session value before
                        // dispatch, e.g. "abc" becomes "SESSION=abc".
                        if (data != null && !data.isNull("sessionId")) {
                            val sid = data.optString("sessionId")
                            if (sid.isNotEmpty()) {
                                PUBLIC_SESSION_ID = "SESSION=$sid"
                            }
                        }
                        if (data == null) {
                            success()
                        } else if (data.length() == 1 && data.optJSONArray("list") != null) {
                            successArray(data.optJSONArray("list"))
                        } else if (data.length() == 0) {
                            success()
                        } else {
                            successAny(data)
                        }
                    } else {
                        successArray(dataArray)
                    }
                } else {
                    // "msg" is read after "message", so it wins when both exist; the fixed default
                    // stays only when neither is present.
                    var errMsg = "状态异常!"
                    if (!result.isNull("message")) {
                        errMsg = result.getString("message")
                    }
                    if (!result.isNull("msg")) {
                        errMsg = result.getString("msg")
                    }
                    // Only the object form of data is passed on; when data is an array this
                    // argument is null.
                    successError(data, errMsg, status)
                }
                after()
            }
        } catch (e: Exception) {
            // Malformed JSON, or an exception thrown by a subclass handler, lands here, calls fail
            // and skips after.
            Log.d("response","=======fail:$e")
            fail()
            System.out.print(e.message)
        }
    }

    override fun after() {

    }

    override fun fail(t: Throwable?) {
        dialog?.dismiss()
        recycler?.failure(false)
        showToast("服务异常，请稍后重试")
    }

    override fun dismiss() {
        dialog?.dismiss()
    }

    override fun success() {
        dialog?.dismiss()
    }

    override fun successAny(result: JSONObject) {
        dialog?.dismiss()
    }

    override fun successArray(result: JSONArray) {
        dialog?.dismiss()
    }

    override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
        dialog?.dismiss()
        recycler?.failure(false)
        if (status == 401){
            // Session expired: log in again with the saved user id and the password held in memory, then re-select the store
            val userId = getSharedPreString("sp_user_id","")
            LogUtil_d("4002","id=$userId")

            val userPwd = PUBLIC_USER_PWD

            // Without both a saved user id and an in-memory password, the 401 is dropped with no
            // retry and no message.
            if (userId.isNotEmpty() && userPwd.isNotEmpty()){
                val params = HashMap<String, String>()
                params["username"] = userId
                params["password"] = userPwd
                // The nested callbacks use the default constructor, so they have no dialog or
                // activity, and their empty successError overrides stop a failed login or store
                // call from re-entering this path or showing a message.
                PUBLIC_NETWORK_MANAGER.post(null, "https://api.shop.example/api/auth/login", params,object :NetworkCallbackImpl(){
                    override fun successAny(result: JSONObject) {

                        // Runs only when the login returns a non-empty data object, because it
                        // sits in successAny.
                        val storeId = getSharedPreString("sp_store_id","")
                        LogUtil_d("4002","storeId=$storeId")

                        val params = HashMap<String, String>()
                        params["bizDeptId"] = storeId
                        PUBLIC_NETWORK_MANAGER.put(null, "https://api.shop.example/api/auth/bizdept", params,object :NetworkCallbackImpl(){
                            override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                            }
                        })
                    }

                    override fun successError(result: JSONObject?, errorMsg: String, status: Int) {
                    }
                })
            }
        }else{
            // Non-401 errors show a message dialog when an activity exists, otherwise a toast.
            if (activity != null) {
                activity.createMsgDialog("温馨提示", errorMsg, false)
            } else {
                showToast(errorMsg)
            }
        }
    }

}
