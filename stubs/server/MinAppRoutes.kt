// Stand-in for the app's backend (see StubServer.kt): the mini-program's coupons and members.
package server

import org.json.JSONArray
import org.json.JSONObject

/** The store's mini-program coupons: a coupon's detail and the members a coupon can go to. */
fun StubServer.minAppRoutes() {
    // The detail is a list whose first entry is the coupon with the products it covers.
    route("/api/member/coupon/fcbapp/detail") { req ->
        val storeId = req.store().getString("id")
        val coupon = data("minapp").getJSONArray("coupons").objects()
            .firstOrNull { it.getString("id") == req.param("couponId") && it.getString("storeId") == storeId }
            ?: throw Fail(404, "优惠券不存在")
        JSONArray().put(JSONObject(coupon.toString()).apply { remove("storeId") })
    }
    route("/api/member/coupon/fcbapp/member/list") { req ->
        val storeId = req.store().getString("id")
        val members = data("minapp").getJSONArray("members").objects().filter { it.getString("storeId") == storeId }
        page(members, req.param("pageIndex").toIntOrNull() ?: 1)
    }
}
