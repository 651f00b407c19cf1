// Stand-in for the app's backend (see StubServer.kt): the sales data of the report screens.
package server

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate

/** One seeded sale; its date counts back from today, its amount is qty × the product's price. */
private class Sale(json: JSONObject, val store: JSONObject, val product: JSONObject) {
    val id: String = json.getString("id")
    val qty = json.getInt("qty")
    val amount = qty * product.getDouble("price")
    val date = LocalDate.now().minusDays(json.getLong("daysAgo")).toString()
    val orderType: String = json.getString("orderType")
}

private fun money(value: Double) = String.format("%.2f", value)

/** Sums of a group of sales; [share] is the group's part of [total] in per cent. */
private fun sums(sales: List<Sale>, total: Double) = JSONObject()
    .put("saleAmount", money(sales.sumOf { it.amount }))
    .put("saleQty", sales.sumOf { it.qty }.toString())
    .put("orderCount", sales.map { it.id }.distinct().size.toString())
    .put("amountRatio", money(if (total == 0.0) 0.0 else sales.sumOf { it.amount } * 100 / total))

/** The sales data of the DataPresenter screens and the order summary of 汇总分析. */
fun StubServer.dataRoutes() {
    val seed = data("data")
    val stores = seed.getJSONArray("stores").objects().map { JSONObject(store(it.getString("id"))!!.toString()).put("propertyId", it["propertyId"]) }
    val categories = seed.getJSONArray("categories").objects().associateBy { it.getString("code") }
    val products = seed.getJSONArray("products").objects().associateBy { it.getString("code") }
    val properties = seed.getJSONArray("properties").objects().associate { it.getString("id") to it.getString("name") }
    val sales = seed.getJSONArray("sales").objects().map { s -> Sale(s, stores.first { it["id"] == s["store"] }, products.getValue(s.getString("product"))) }

    fun Request.ids(name: String) = param(name).split(',').filter { it.isNotEmpty() }

    /** The stores the request asks for: all, or those of deptIds and of the kind fsoPropertyId. */
    fun Request.stores() = stores.filter { (ids("deptIds").isEmpty() || it.getString("id") in ids("deptIds")) &&
        (param("fsoPropertyId").isEmpty() || it.getString("propertyId") == param("fsoPropertyId")) }

    /** The sales of the request's stores and category between begDate and endDate (both kept). */
    fun Request.sales(): List<Sale> {
        val chosen = stores().map { it.getString("id") }
        return sales.filter { it.store.getString("id") in chosen && (param("begDate").isEmpty() || it.date >= param("begDate")) &&
            (param("endDate").isEmpty() || it.date <= param("endDate")) &&
            (param("soCategoryId").isEmpty() || it.product.getString("category") == param("soCategoryId")) }
    }

    // Sums by store (groupType 1), category (2) or product (3), the largest amount first.
    route("/api/analysis/dc/so/sale/detail") { req ->
        val found = req.sales()
        val total = found.sumOf { it.amount }
        val groups = when (req.param("groupType").ifEmpty { "1" }) {
            "1" -> found.groupBy { it.store }.mapKeys { it.key.getString("code") to it.key.getString("name") }
            "2" -> found.groupBy { it.product.getString("category") }.mapKeys { it.key to categories.getValue(it.key).getString("name") }
            "3" -> found.groupBy { it.product }.mapKeys { it.key.getString("code") to it.key.getString("name") }
            else -> throw Fail(400, "不支持的分组")
        }
        JSONArray(groups.entries.sortedByDescending { e -> e.value.sumOf { it.amount } }
            .map { sums(it.value, total).put("code", it.key.first).put("name", it.key.second) })
    }
    // Sums of every store asked for, sales or not, the largest amount first, as one page.
    route("/api/analysis/dc/so/sale/list") { req ->
        val found = req.sales()
        val total = found.sumOf { it.amount }
        val rows = req.stores().map { store -> store to found.filter { it.store === store } }.sortedByDescending { e -> e.second.sumOf { it.amount } }
            .map { (store, own) -> sums(own, total).put("id", store["id"]).put("deptCode", store["code"]).put("deptName", store["name"])
                .put("productCount", own.map { it.product }.distinct().size.toString()) }
        page(rows, req.param("pageIndex").toIntOrNull() ?: 1, (req.param("pageSize").toIntOrNull() ?: 20).coerceIn(1, 10000))
    }
    // The products sold most (by quantity), one page of them.
    route("/api/analysis/dc/so/sale/hot") { req ->
        val size = req.param("pageSize").toIntOrNull() ?: 20
        val index = maxOf(req.param("pageIndex").toIntOrNull() ?: 1, 1)
        JSONArray(req.sales().groupBy { it.product }.entries.sortedWith(compareByDescending<Map.Entry<JSONObject, List<Sale>>> { e -> e.value.sumOf { it.qty } }
            .thenByDescending { e -> e.value.sumOf { it.amount } }).drop((index - 1) * size).take(size).map { (product, own) ->
            JSONObject().put("productCode", product["code"]).put("productName", product["name"])
                .put("categoryName", categories.getValue(product.getString("category"))["name"])
                .put("saleQty", own.sumOf { it.qty }.toString()).put("saleAmount", money(own.sumOf { it.amount }))
        })
    }
    // The orders ids (of orderType, when given) summed by the stores' property.
    route("/api/summary/order") { req ->
        if (req.param("type") != "property") throw Fail(400, "不支持的分析维度")
        val found = sales.filter { (req.ids("ids").isEmpty() || it.id in req.ids("ids")) && (req.param("orderType").isEmpty() || it.orderType == req.param("orderType")) }
        val total = found.sumOf { it.amount }
        JSONArray(found.groupBy { properties.getValue(it.store.getString("propertyId")) }.entries.sortedByDescending { e -> e.value.sumOf { it.amount } }
            .map { (name, own) -> sums(own, total).let { JSONObject().put("name", name).put("orderCount", it["orderCount"]).put("qty", it["saleQty"])
                .put("amount", it["saleAmount"]).put("ratio", it["amountRatio"]) } })
    }
}
