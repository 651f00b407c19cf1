// Stand-in for the app's backend (see StubServer.kt): order logistics and JD express shipments.
package server

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

/** Order logistics (packages or trace entries, delivery-sheet lines) and JD express shipments. */
fun StubServer.traceRoutes() {
    val seed = data("trace")
    val products = seed.getJSONArray("products").objects().associateBy { it.getString("productId") }
    val orders = seed.getJSONArray("orders").objects()
    val shipments = seed.getJSONArray("jdShipments").objects()

    fun Request.storeId() = store().getString("id")

    fun List<JSONObject>.latestFirst() = JSONArray(sortedByDescending { it.getString("traceTime") })

    // The order of this store and this kind (store order, mini-app order, supplier order) named by `id`.
    fun Request.order(source: String) = orders.firstOrNull {
        it.getString("id") == param("id") && it.getString("storeId") == storeId() && it.getString("source") == source
    } ?: throw Fail(400, "订单不存在")

    // An order's packages, or its trace entries while nothing is shipped.
    fun trace(order: JSONObject): JSONObject {
        val packages = order.optJSONArray("packages")?.objects().orEmpty()
        if (packages.isEmpty()) return JSONObject().put("isSub", false).put("dataList", order.getJSONArray("messages").objects().latestFirst())
        return JSONObject().put("isSub", true).put("dataList", JSONArray(packages.map { pkg ->
            val lines = pkg.getJSONArray("lines").objects()
            JSONObject(pkg, arrayOf("status", "logisticsName", "logisticsNo", "dcName", "subOrderCode"))
                .put("productImgUrl", products.getValue(lines[0].getString("productId")).getString("productImgUrl"))
                .put("productCount", lines.size)
                .put("details", pkg.getJSONArray("details").objects().latestFirst())
        }))
    }

    route("/api/order/trace") { trace(it.order("store")) }
    route("/api/miniapp/order/orderpackage") { trace(it.order("minapp")) }
    route("/api/order/supplier/trace") { trace(it.order("supplier")) }

    // The lines of one delivery sheet (a package) of the store's orders, paged.
    route("/api/order/soDcSubOrderDetail") { req ->
        val pkg = orders.filter { it.getString("storeId") == req.storeId() }
            .flatMap { it.optJSONArray("packages")?.objects().orEmpty() }
            .firstOrNull { it.getString("subOrderCode") == req.param("subOrderId") } ?: throw Fail(400, "发货单不存在")
        val lines = pkg.getJSONArray("lines").objects().map {
            JSONObject(products.getValue(it.getString("productId")).toString()).put("orderQty", it.getString("orderQty"))
        }
        page(lines, req.param("pageIndex").toIntOrNull() ?: 1)
    }

    // "" when the store may book a JD shipment, otherwise the reason.
    route("/api/jd/delivery/isalloworder") { req ->
        val account = seed.getJSONObject("jdAccounts").optJSONObject(req.storeId())
        when {
            account == null -> "本店未开通京东快递"
            BigDecimal(account.getString("balance")) < BigDecimal(seed.getString("jdMinBalance")) -> "京东快递账户余额不足，请先充值"
            else -> ""
        }
    }

    // The store's shipments, latest first, paged.
    route("/api/jd/delivery/list") { req ->
        val names = seed.getJSONObject("jdStatusNames")
        val own = shipments.filter { it.getString("storeId") == req.storeId() }.sortedByDescending { it.getString("createTime") }
            .map { JSONObject(it.toString()).put("statusName", names.optString(it.getString("status"))) }
        page(own, req.param("pageIndex").toIntOrNull() ?: 1)
    }
}
