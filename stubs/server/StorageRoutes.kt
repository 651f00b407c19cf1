// Stand-in for the app's backend (see StubServer.kt): the orders not yet put into storage.
package server

import org.json.JSONArray
import org.json.JSONObject

/** The store's orders not yet put into storage. */
fun StubServer.unstocked(storeId: String): List<JSONObject> =
    data("storage").getJSONArray("orders").objects().filter { it.getString("storeId") == storeId && !it.optBoolean("putIn") }

/** The session store's order [id] of one of [categories]. */
private fun Request.order(id: String, categories: List<String>): JSONObject =
    server.data("storage").getJSONArray("orders").objects().firstOrNull {
        it.getString("id") == id && it.getString("storeId") == store().getString("id") && it.optString("bizCategory") in categories
    } ?: throw Fail(404, "单据不存在")

/** The order [id] as long as it is not yet put in. */
private fun Request.unstockedOrder(id: String, categories: List<String>): JSONObject =
    order(id, categories).also { if (it.optBoolean("putIn")) throw Fail(400, "该单据已入库，请勿重复操作") }

/** The order's detail: all it holds but the store and the put-in state. */
private fun detail(order: JSONObject) = JSONObject(order.toString()).apply { remove("storeId"); remove("putIn"); remove("putInRecord") }

/** Un-stocked orders: the list, the detail per business category and the put-in. */
fun StubServer.storageRoutes() {
    val supply = listOf("3", "4", "5")
    val transfer = mapOf("outertransfermanage" to "7", "innertransfermanage" to "9")
    route("/api/cardtip/so/unentry/order/list") { req ->
        page(unstocked(req.store().getString("id")), req.param("pageIndex").toIntOrNull() ?: 1)
    }
    route("/api/cardtip/suborder/detail/unimp") { req -> detail(req.order(req.param("id"), listOf("1"))) }
    route("/api/cardtip/order/supply/detail") { req -> detail(req.order(req.param("id"), supply)) }
    // Delivery order: the sent lines are received as ordered.
    route("/api/cardtip/suborder/imp") { req ->
        val body = req.json ?: JSONObject()
        val order = req.unstockedOrder(body.optString("id"), listOf("1"))
        val lines = JSONArray(body.optJSONArray("details")?.objects()?.map { JSONObject().put("productId", it.optString("productId")).put("qty", it.optString("orderQty")) } ?: listOf<JSONObject>())
        order.put("putIn", true).put("putInRecord", JSONObject().put("details", lines))
        null
    }
    // Supply order: every line needs the quantity the store received.
    route("/api/cardtip/order/supply/order/confirm/imp") { req ->
        val body = req.json ?: JSONObject()
        val order = req.unstockedOrder(body.optString("id"), supply)
        val sent = body.optJSONArray("details")?.objects() ?: listOf()
        val lines = order.getJSONArray("products").objects().map { line ->
            val qty = sent.firstOrNull { it.optString("productId") == line.getString("productId") }?.optString("inputQty")?.toBigDecimalOrNull()
            if (qty == null || qty.signum() < 0) throw Fail(400, "请填写${line.optString("name")}的入库数量")
            JSONObject().put("productId", line.getString("productId")).put("qty", qty.toPlainString())
        }
        order.put("putIn", true).put("putInRecord", JSONObject().put("details", JSONArray(lines))
            .put("remark", body.optString("remark")).put("type", body.optString("type")))
        null
    }
    transfer.forEach { (path, category) ->
        route("/api/cardtip/$path/in/detail") { req -> detail(req.order(req.param("id"), listOf(category))) }
        route("/api/cardtip/$path/in") { req ->
            val order = req.unstockedOrder(req.json?.optString("id") ?: req.param("id"), listOf(category))
            order.put("putIn", true).put("putInRecord", JSONObject().put("details", JSONArray(order.getJSONArray("detailList").objects()
                .map { JSONObject().put("productId", it.getString("productId")).put("qty", it.getString("transferQty")) })))
            null
        }
    }
}
