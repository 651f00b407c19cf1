// Stand-in for the app's backend (see StubServer.kt): the delivery, promotion and direct-send carts, the material pages and the product series.
package server

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

/** A product of the catalogue the carts and the material pages show. */
private fun StubServer.product(id: String): JSONObject =
    data("cart").getJSONArray("products").objects().firstOrNull { it.getString("productId") == id } ?: throw Fail(404, "商品不存在")

/** The session store's lines of cart [name]: "cart" (delivery), "specialCart" or "supplierCart" (direct-send). */
private fun Request.lines(name: String) = server.data("cart").getJSONArray(name).objects().filter { it.getString("storeId") == store().getString("id") }

/** [product] with the quantity of its line in cart [name] ("0" when there is none). */
private fun Request.withQty(product: JSONObject, name: String) = JSONObject(product.toString())
    .put("orderQty", lines(name).firstOrNull { it.getString("productId") == product.getString("productId") }?.getString("orderQty") ?: "0")

/** The quantity sent: a number of at least 0, with no more decimals than [product] allows, nor more than [stock]. */
private fun Request.qty(product: JSONObject, stock: String? = null): BigDecimal {
    val qty = param("qty").toBigDecimalOrNull()?.stripTrailingZeros()
    if (qty == null || qty.signum() < 0) throw Fail(400, "请输入正确的数量")
    val places = product.optInt("qtyDecimalPlace")
    if (qty.scale() > places) throw Fail(400, if (places == 0) "该商品只能订整数" else "该商品最多${places}位小数")
    if (stock != null && qty > (stock.toBigDecimalOrNull() ?: BigDecimal.ZERO)) throw Fail(400, "库存不足")
    return qty
}

/** Sets the store's line of [productId] in cart [name] to [qty]: a new line ([fields]) when there is none, none at 0. */
private fun Request.saveLine(name: String, productId: String, qty: BigDecimal, fields: JSONObject = JSONObject()) {
    val all = server.data("cart").getJSONArray(name)
    val storeId = store().getString("id")
    val at = (0 until all.length()).firstOrNull { all.getJSONObject(it).let { l -> l.getString("storeId") == storeId && l.getString("productId") == productId } }
    when {
        qty.signum() == 0 -> at?.let { all.remove(it) }
        at != null -> all.getJSONObject(at).put("orderQty", qty.toPlainString())
        else -> all.put(fields.put("storeId", storeId).put("productId", productId).put("orderQty", qty.toPlainString()))
    }
}

/** Marks the store's direct-send lines [ids] of the body's supplier; [change] is given each, none found is refused. */
private fun Request.supplierLines(change: (JSONObject) -> Unit) {
    val body = json ?: JSONObject()
    val ids = body.optJSONArray("ids")?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: listOf()
    val found = lines("supplierCart").filter { it.getString("id") in ids && it.getString("supplierId") == body.optString("supplierId") }
    if (found.isEmpty()) throw Fail(404, "商品已不在购物车中")
    found.forEach(change)
}

/** The carts (delivery, promotion, direct-send), the material pages and the product series. */
fun StubServer.cartRoutes() {
    route("/api/cart/supplier/save") { req ->
        val product = product(req.param("productId"))
        val supplierId = req.param("supplierId")
        if (product.optString("supplierId") != supplierId) throw Fail(400, "该商品不属于此供应商")
        req.saveLine("supplierCart", product.getString("productId"), req.qty(product),
            JSONObject().put("id", "L" + req.store().getString("id") + product.getString("productId")).put("supplierId", supplierId).put("isSelected", true))
        null
    }
    route("/api/cart/supplier/delete") { req ->
        val all = data("cart").getJSONArray("supplierCart")
        req.supplierLines { line -> all.remove((0 until all.length()).first { all.getJSONObject(it) === line }) }
        null
    }
    route("/api/cart/supplier/select") { req -> req.supplierLines { it.put("isSelected", true) }; null }
    route("/api/cart/supplier/select/cancel") { req -> req.supplierLines { it.put("isSelected", false) }; null }
    route("/api/cart/save") { req ->
        val product = product(req.param("productId"))
        if (product.optString("productType") != "1" || product.optString("distDcId") != req.param("distDcId")) throw Fail(400, "该商品不能从此配送中心订货")
        req.saveLine("cart", product.getString("productId"), req.qty(product, product.optString("dcDistQty")), JSONObject().put("distDcId", req.param("distDcId")))
        null
    }
    route("/api/cart/special/save") { req ->
        val product = product(req.param("productId"))
        if (product.optString("cellId") != req.param("cellId")) throw Fail(400, "该商品不在此促销中")
        req.saveLine("specialCart", product.getString("productId"), req.qty(product, product.optString("distQty")),
            JSONObject().put("cellId", req.param("cellId")).put("distDcId", req.param("distDcId")))
        null
    }
    // A material page: its sections with their products, each with its quantity in the cart it goes to.
    route("/api/product/material") { req ->
        val material = data("cart").getJSONArray("materials").objects().firstOrNull { it.getString("id") == req.param("id") } ?: throw Fail(404, "素材不存在")
        JSONObject().put("name", material.getString("name")).put("sections", JSONArray(material.getJSONArray("sections").objects().map { section ->
            val ids = section.getJSONArray("productIds")
            JSONObject().put("type", section.getInt("type")).put("products", JSONArray((0 until ids.length()).map { i ->
                val product = product(ids.getString(i))
                req.withQty(product, if (product.optString("productType") == "1") "cart" else "supplierCart")
            }))
        }))
    }
    route("/api/product/supplier/productSet") { req ->
        JSONArray(data("cart").getJSONArray("products").objects()
            .filter { it.optString("productSetId") == req.param("productSetId") && it.optString("supplierId") == req.param("supplierId") }
            .map { req.withQty(it, "supplierCart") })
    }
}
