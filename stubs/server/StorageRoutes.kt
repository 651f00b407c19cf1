package server

import org.json.JSONObject

/** The store's orders not yet put into storage. */
fun StubServer.unstocked(storeId: String): List<JSONObject> =
    data("storage").getJSONArray("orders").objects().filter { it.getString("storeId") == storeId && !it.optBoolean("putIn") }

/** Orders not yet put into storage. */
fun StubServer.storageRoutes() {
    route("/api/cardtip/so/unentry/order/list") { req ->
        page(unstocked(req.store().getString("id")), req.param("pageIndex").toIntOrNull() ?: 1)
    }
}
