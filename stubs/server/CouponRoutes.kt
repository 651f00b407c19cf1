// Stand-in for the app's backend (see StubServer.kt): the coupon centre and the coupons the stores hold.
package server

import org.json.JSONObject

/** The coupon centre's coupons (each with the count still to be claimed) and the coupons the stores hold. */
private val StubServer.coupons get() = data("coupons").getJSONArray("coupons").objects()

private val StubServer.held get() = data("coupons").getJSONArray("held")

private fun StubServer.coupon(id: String) = coupons.firstOrNull { it.getString("id") == id } ?: throw Fail(400, "优惠券不存在")

/** A coupon as the app reads it, without its products. */
private fun shown(coupon: JSONObject) = JSONObject(coupon.toString()).apply { remove("products") }

/** The coupon centre: claimable coupons, the store's coupons by status, claiming, a coupon's products. */
fun StubServer.couponRoutes() {
    route("/api/coupon/avaiable/page") { req ->
        page(coupons.filter { it.getInt("count") > 0 }.map { shown(it) }, req.param("pageIndex").toIntOrNull() ?: 1)
    }
    route("/api/coupon/page") { req ->
        val store = req.store()
        val mine = held.objects().filter { it.getString("storeId") == store.getString("id") && it.getString("status") == req.param("status") }
        page(mine.map { shown(coupon(it.getString("couponId"))).put("id", it.getString("id")).put("count", 1).put("franchiseeName", store.getString("name")) },
            req.param("pageIndex").toIntOrNull() ?: 1)
    }
    route("/api/coupon/receive/coupon") { req ->
        val coupon = coupon(req.param("couponId"))
        if (coupon.getInt("count") <= 0) throw Fail(400, "优惠券已领完")
        coupon.put("count", coupon.getInt("count") - 1)
        held.put(JSONObject().put("id", "${coupon.getString("id")}-${held.length() + 1}").put("couponId", coupon.getString("id"))
            .put("storeId", req.store().getString("id")).put("status", "0"))
        null
    }
    route("/api/coupon/coupon/product") { req ->
        val id = req.param("couponId")
        val couponId = if (req.param("couponType") == "0") id else held.objects().firstOrNull { it.getString("id") == id }?.getString("couponId") ?: ""
        page(coupon(couponId).getJSONArray("products").objects(), req.param("pageIndex").toIntOrNull() ?: 1)
    }
}
