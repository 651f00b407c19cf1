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
}
