// Stand-in for the app's backend (see StubServer.kt): the Mine tab's user centre, menu and recharge type.
package server

import org.json.JSONArray
import org.json.JSONObject

/** The user centre of the chosen store: its balances, points and flags (a store not seeded starts at 0). */
fun StubServer.center(storeId: String): JSONObject = data("mine").getJSONObject("centers").let { centers ->
    centers.optJSONObject(storeId) ?: JSONObject().put("availableBalance", "0").put("supplyAvailableBalance", "0")
        .put("pointsTotalAmount", "0").also { centers.put(storeId, it) }
}

/** The Mine tab: user centre, menu and recharge type. */
fun StubServer.mineRoutes() {
    route("/api/user/center") { req ->
        val storeId = req.session!!.storeId
        // The coupon figures are the store's unused held coupons (status 0) and their face values.
        val coupons = data("coupons").getJSONArray("coupons").objects()
        val held = data("coupons").getJSONArray("held").objects().filter { it.getString("storeId") == storeId && it.getString("status") == "0" }
        val amount = held.sumOf { h -> coupons.first { it.getString("id") == h.getString("couponId") }.getString("faceVale").toBigDecimal() }
        JSONObject(center(storeId).toString()).put("couponTotalCount", held.size).put("couponTotalAmount", amount.toPlainString())
            .put("empName", req.user.getString("empName")).put("dutyName", req.user.getString("dutyName"))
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
        center(req.store().getString("id")).put("o2oOrderMessageSwitch", status)
        null
    }
}
