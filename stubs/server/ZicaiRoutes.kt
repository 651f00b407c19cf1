// Stand-in for the app's backend (see StubServer.kt): self-purchased products and the image store.
package server

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date

/** Where the image store keeps its pictures: this server, under /oss/. */
private val StubServer.ossEndpoint get() = "$url/oss"

/** A picture's URL: seed pictures are kept as paths of the image store. */
private fun StubServer.image(path: String): String = if (path.isEmpty() || path.startsWith("http")) path else "$ossEndpoint/$path"

private fun StubServer.pictures(list: JSONArray?): JSONArray =
    JSONArray((list ?: JSONArray()).objects().map { JSONObject(it.toString()).put("mainPic", image(it.optString("mainPic"))) })

/** The category of [code] with its path of names, or null. */
private fun findCategory(list: JSONArray, code: String): JSONObject? {
    for (c in list.objects()) {
        if (c.getString("categoryCode") == code) return c
        c.optJSONArray("children")?.let { children -> findCategory(children, code)?.let { return it } }
    }
    return null
}

/** An entry as the app reads it. */
private fun StubServer.entry(a: JSONObject): JSONObject = JSONObject(a.toString())
    .put("productMainPic", pictures(a.optJSONArray("productMainPic")))
    .put("productDetailPic", image(a.optString("productDetailPic")))

private fun number(value: String, name: String): BigDecimal =
    value.toBigDecimalOrNull() ?: throw Fail(400, "${name}格式不正确")

/** Self-purchased products (自采新品): the entries of the store, the product catalogue, and the image store. */
fun StubServer.zicaiRoutes() {
    val zicai = { data("zicai") }
    val applies = { req: Request -> zicai().getJSONArray("applies").objects().filter { it.getString("storeId") == req.store().getString("id") } }
    val product = { barCode: String -> zicai().getJSONArray("products").objects().firstOrNull { it.getString("barCode") == barCode } }

    route("/api/user/oss/conf") { JSONObject(zicai().getJSONObject("oss").toString()).put("endpoint", ossEndpoint) }

    // The image store: PUT keeps the bytes and answers their URL; GET gives them back.
    rawRoute("/oss/") { exchange ->
        val path = exchange.requestURI.path.removePrefix("/oss/")
        val images = zicai().getJSONObject("images")
        val (code, type, bytes) = when {
            exchange.requestMethod == "PUT" -> {
                images.put(path, Base64.getEncoder().encodeToString(exchange.requestBody.readBytes()))
                Triple(200, "application/json; charset=UTF-8",
                    JSONObject().put("code", 200).put("data", JSONObject().put("url", "$ossEndpoint/$path")).toString().toByteArray())
            }
            images.has(path) -> Triple(200, "image/" + path.substringAfterLast('.'), Base64.getDecoder().decode(images.getString(path)))
            else -> Triple(404, "text/plain", "no such image".toByteArray())
        }
        exchange.reply(code, type, bytes)
    }

    route("/api/product/apply/enable") { req ->
        if (!zicai().getJSONArray("enabledStores").strings().contains(req.store().getString("id"))) throw Fail(500, "当前门店未开通自采商品录入")
        null
    }

    route("/api/product/apply/price/config") { zicai().getJSONObject("priceConfig") }

    route("/api/product/apply/category/list") { req ->
        val parent = req.param("parentId")
        val children = if (parent.isEmpty()) zicai().getJSONArray("categories") else findCategory(zicai().getJSONArray("categories"), parent)?.optJSONArray("children") ?: JSONArray()
        JSONArray(children.objects().map {
            JSONObject().put("categoryCode", it.getString("categoryCode")).put("categoryName", it.getString("categoryName"))
                .put("hasChildren", it.has("children"))
        })
    }

    route("/api/product/apply/product/barcode/valid") { req ->
        val barCode = req.param("barCode")
        val storeId = req.store().getString("id")
        val p = product(barCode)
        if (p == null) {
            if (applies(req).any { it.getString("barCode") == barCode && it.getString("id") != req.param("id") }) throw Fail(500, "该条码已在自采新品申请中")
            JSONObject().put("status", "0")
        } else {
            val stock = p.getJSONObject("stocks").optJSONObject(storeId)
            val own = p.getString("ownerStore") == storeId
            JSONObject().put("status", "1").put("msg", if (own) "该条码商品已存在，可增加库存或修改价格" else "该条码商品已在售，可修改价格")
                .put("imgUrl", image(p.getString("imgUrl"))).put("productName", p.getString("productName"))
                .put("productCode", p.getString("productCode")).put("barCode", barCode).put("spec", p.getString("spec"))
                .put("unit", p.getString("unit")).put("price", p.getString("price"))
                .put("price1", p.getString("price1")).put("price2", p.getString("price2"))
                .put("price3", p.getString("price3")).put("price4", p.getString("price4"))
                .put("stockQty", stock?.getString("qty") ?: "0").put("avgStockTaxPrice", stock?.getString("avgPrice") ?: "0.00")
                .put("productMainPic", pictures(p.optJSONArray("productMainPic"))).put("productDetailPic", image(p.getString("productDetailPic")))
                .put("operateType", if (own) 1 else 2).put("allowChangePriceWhenSellingProductNotOwn", p.getBoolean("allowChangePrice"))
        }
    }

    route("/api/product/apply/product/direct/stock/imp") { req ->
        val body = req.json ?: throw Fail(400, "参数错误")
        val storeId = req.store().getString("id")
        val p = zicai().getJSONArray("products").objects().firstOrNull { it.getString("productCode") == body.optString("productCode") }
            ?: throw Fail(400, "商品不存在")
        val stocks = p.getJSONObject("stocks")
        val stock = stocks.optJSONObject(storeId) ?: JSONObject().put("qty", "0").put("avgPrice", "0.00").also { stocks.put(storeId, it) }
        val addQty = body.optString("stockAddQty")
        if (addQty.isNotEmpty()) {
            val qty = BigDecimal(stock.getString("qty"))
            val add = number(addQty, "库存增加数量")
            val total = qty.add(add)
            if (total.signum() < 0) throw Fail(400, "需要减少的库存数量大于当前库存")
            if (add.signum() > 0) {
                val price = number(body.optString("stockPrice"), "库存单价")
                val avg = qty.multiply(BigDecimal(stock.getString("avgPrice"))).add(add.multiply(price)).divide(total, 2, BigDecimal.ROUND_HALF_UP)
                stock.put("avgPrice", avg.toPlainString())
            }
            stock.put("qty", total.toPlainString())
        }
        if (p.getString("ownerStore") == storeId || p.getBoolean("allowChangePrice")) {
            for (i in 1..zicai().getJSONObject("priceConfig").getInt("fsoUsePriceNum")) {
                val value = body.optString("price$i")
                if (number(value, "价格$i").signum() <= 0) throw Fail(400, "价格必须大于0")
                p.put("price$i", value)
            }
        }
        val pics = body.optJSONArray("productMainPic")
        if ((p.optJSONArray("productMainPic")?.length() ?: 0) == 0 && pics != null && pics.length() > 0) p.put("productMainPic", pics)
        if (p.getString("productDetailPic").isEmpty()) p.put("productDetailPic", body.optString("productDetailPic"))
        null
    }

    route("/api/product/apply/product/apply/list") { req ->
        page(applies(req).sortedByDescending { it.getString("createTime") + it.getString("id") }.map { entry(it) }, req.param("pageIndex").toIntOrNull() ?: 1)
    }

    route("/api/product/apply/product/apply/select") { req ->
        entry(applies(req).firstOrNull { it.getString("id") == req.param("id") } ?: throw Fail(400, "申请不存在"))
    }

    route("/api/product/apply/product/apply/delete") { req ->
        val a = applies(req).firstOrNull { it.getString("id") == req.param("id") } ?: throw Fail(400, "申请不存在")
        if (a.getString("status") !in listOf("0", "3")) throw Fail(400, "该申请不能删除")
        val all = zicai().getJSONArray("applies")
        all.remove(all.objects().indexOf(a))
        null
    }

    // insert and update: what the form sends, checked as the backend would, kept as the store's entry
    val save = { req: Request, insert: Boolean ->
        val body = req.json ?: throw Fail(400, "参数错误")
        val config = zicai().getJSONObject("priceConfig")
        val value = { name: String -> body.optString(name).trim() }
        for ((name, label) in listOf("barCode" to "商品条码", "productName" to "商品名称", "spec" to "规格", "unit" to "单位", "taxCostPrice" to "进价")) {
            if (value(name).isEmpty()) throw Fail(400, "${label}不能为空")
        }
        if (value("productName").length > 60) throw Fail(400, "商品名称最多60个字符")
        if (value("status") !in listOf("0", "1")) throw Fail(400, "状态不正确")
        val category = findCategory(zicai().getJSONArray("categories"), value("categoryId"))
        if (category == null || category.has("children")) throw Fail(400, "请选择最末级品类")
        number(value("taxCostPrice"), "进价")
        for (i in 1..config.getInt("fsoUsePriceNum")) {
            if (number(value("price$i"), config.getString("priceNum$i")).signum() <= 0) throw Fail(400, config.getString("priceNum$i") + "必须大于0")
        }
        if ((value("stockAddQty").isEmpty()) != (value("stockPrice").isEmpty())) throw Fail(400, "库存增加数量与库存单价须同时填写")
        val pics = body.optJSONArray("productMainPic") ?: JSONArray()
        if (pics.length() == 0 || pics.objects().any { it.optString("mainPic").isEmpty() }) throw Fail(400, "请上传商品主图")
        if (product(value("barCode")) != null) throw Fail(400, "该条码商品已存在")
        val entry = if (insert) {
            val id = "A" + zicai().getInt("nextId")
            zicai().put("nextId", zicai().getInt("nextId") + 1)
            JSONObject().put("id", id).put("storeId", req.store().getString("id"))
                .put("createTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())).also { zicai().getJSONArray("applies").put(it) }
        } else {
            applies(req).firstOrNull { it.getString("id") == value("id") }?.also {
                if (it.getString("status") !in listOf("0", "3")) throw Fail(400, "该申请不能修改")
            } ?: throw Fail(400, "申请不存在")
        }
        for (name in listOf("barCode", "categoryId", "productName", "keyWords", "spec", "unit", "taxCostPrice", "status",
                "price1", "price2", "price3", "price4", "stockAddQty", "stockPrice", "productDetailPic", "productDetailName")) {
            entry.put(name, value(name))
        }
        entry.put("categoryName", category.getString("categoryName")).put("productMainPic", pics)
        null
    }
    route("/api/product/apply/product/apply/insert") { save(it, true) }
    route("/api/product/apply/product/apply/update") { save(it, false) }
}

private fun JSONArray.strings(): List<String> = (0 until length()).map { getString(it) }
