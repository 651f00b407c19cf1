// Stand-in for the app's backend (see StubServer.kt): the Mine tab's user centre, menu and recharge type.
package server

import org.json.JSONArray
import org.json.JSONObject

/** The user centre of the chosen store: its balances, coupons, points and flags. */
fun StubServer.center(storeId: String): JSONObject = data("mine").getJSONObject("centers").optJSONObject(storeId) ?: JSONObject()

/** The Mine tab: user centre, menu and recharge type. */
fun StubServer.mineRoutes() {
    route("/api/user/center") { req ->
        val center = center(req.session!!.storeId)
        JSONObject(center.toString()).put("empName", req.user.getString("empName")).put("dutyName", req.user.getString("dutyName"))
    }
    route("/api/user/menu") { req ->
        val ids = data("mine").getJSONObject("menus").optJSONArray(req.user.getString("username")) ?: JSONArray()
        JSONArray((0 until ids.length()).map { JSONObject().put("id", ids.getInt(it)) })
    }
    route("/api/user/supply/account/type") { req ->
        JSONObject().put("type", center(req.store().getString("id")).optString("rechargeType", "0"))
    }
    route("/api/user/upate/switch") { req ->
        val status = req.param("status")
        if (status != "0" && status != "1") throw Fail(400, "参数错误")
        data("mine").getJSONObject("centers").getJSONObject(req.store().getString("id")).put("o2oOrderMessageSwitch", status)
        null
    }
}
