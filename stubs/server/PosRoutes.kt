// Stand-in for the app's backend, POS part: POS收款 (products, members, coupons, orders, collection),
// deposits, returns and the order list, kept in the server's memory.
package server

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date

/** The POS state: products, members, coupons, orders, payments, deposits. */
val StubServer.pos get() = data("pos")

private fun money(v: BigDecimal) = v.setScale(2, RoundingMode.HALF_UP).toPlainString()

private fun num(s: String?) = s?.toBigDecimalOrNull() ?: BigDecimal.ZERO

fun StubServer.member(code: String) = pos.getJSONArray("members").objects().firstOrNull { it.getString("code") == code }

fun StubServer.posOrder(id: String) = pos.getJSONArray("orders").objects().firstOrNull { it.getString("id") == id } ?: throw Fail(400, "订单不存在")

/**
 * A collection of [amount] waiting for the payer (see /stub/payer/pay); [orderId] is the POS order it pays, if any.
 */
fun StubServer.newPayment(amount: String, orderId: String = ""): JSONObject {
    val payments = pos.getJSONArray("payments")
    val id = "PAY" + (payments.length() + 1)
    val payment = JSONObject().put("id", id).put("amount", amount).put("payStatus", "1").put("payType", "").put("orderId", orderId).put("qrCode", "https://pay.example/qr/$id")
    payments.put(payment)
    return payment
}

/** Marks the order paid by [payType]: its state, the coupons it used, the stock it took, the deposits it made. */
private fun StubServer.orderPaid(order: JSONObject, payType: String) {
    order.put("status", "1").put("payType", payType)
    val used = order.optJSONArray("couponIds")?.toString() ?: "[]"
    pos.getJSONArray("coupons").objects().filter { used.contains("\"" + it.getString("id") + "\"") }.forEach { it.put("used", true) }
    for (line in order.getJSONArray("details").objects()) {
        pos.getJSONArray("products").objects().firstOrNull { it.getString("productId") == line.getString("productId") }
            ?.let { it.put("stockQty", num(it.getString("stockQty")).subtract(num(line.getString("qty"))).toPlainString()) }
    }
    val deposited = order.getJSONArray("details").objects().filter { num(it.optString("depositQty")).signum() > 0 }
    if (deposited.isNotEmpty()) {
        val slip = newSlip()
        deposited.forEach { deposit(order, it, it.getString("depositQty"), slip) }
    }
}

/** POS收款: settings, products, members, coupons, salespeople, orders and their collection. */
fun StubServer.posRoutes() {
    posDepositRoutes()
    route("/api/pos/auth/login") { req -> pos.getJSONObject("config").optJSONObject(req.store().getString("id")) ?: JSONObject().put("allowDiscount", true) }
    route("/api/pos/stock/soproduct") { req ->
        val key = req.param("keyword").trim()
        val found = pos.getJSONArray("products").objects().filter {
            key.isNotEmpty() && (it.getString("productCode").startsWith(key) || it.getString("barCode") == key)
        }
        // a cart line: one of it at the sale price
        JSONArray(found.map { p ->
            JSONObject(p.toString()).put("id", p.getString("productId")).put("qty", "1").put("price", p.getString("salePrice"))
                .put("amount", p.getString("salePrice")).put("discountRate", "100")
        })
    }
    route("/api/pos/query/setmember") { req ->
        val key = req.param("keyword").trim()
        JSONArray(pos.getJSONArray("members").objects().filter {
            key.isNotEmpty() && (it.getString("code") == key || it.getString("phone").contains(key) || it.getString("name").contains(key))
        })
    }
    route("/api/pos/stock/middlesetmember") { req -> member(req.param("memberCode")) ?: throw Fail(400, "会员不存在") }
    route("/api/pos/query/membercoupon") { req ->
        JSONArray(pos.getJSONArray("coupons").objects().filter { it.getString("memberCode") == req.param("memberCode") && !it.getBoolean("used") })
    }
    route("/api/pos/query/saleemp") { pos.getJSONArray("salers") }
    route("/api/pos/posorder/save") { req ->
        val body = req.json ?: throw Fail(400, "参数错误")
        val details = body.optJSONArray("details") ?: JSONArray()
        if (details.length() == 0) throw Fail(400, "请先添加商品")
        val memberCode = body.optString("memberCode", "")
        val orders = pos.getJSONArray("orders")
        val id = "PO" + (orders.length() + 1)
        var total = BigDecimal.ZERO
        val lines = JSONArray()
        details.objects().forEachIndexed { i, d ->
            total = total.add(num(d.optString("amount")))
            val product = pos.getJSONArray("products").objects().firstOrNull { it.getString("productId") == d.optString("productId") }
            val saler = pos.getJSONArray("salers").objects().firstOrNull { it.getString("id") == d.optString("saleEmpId") }
            lines.put(JSONObject(d.toString()).put("id", id + "-" + (i + 1)).put("returnQty", "0").put("productName", product?.getString("productName") ?: "")
                .put("spec", product?.getString("spec") ?: "").put("unit", product?.getString("unit") ?: "").put("manageType", product?.optInt("manageType") ?: 0)
                .put("saleEmpName", saler?.getString("name") ?: ""))
        }
        val couponIds = body.optJSONArray("couponIds") ?: JSONArray()
        val coupons = pos.getJSONArray("coupons").objects().filter { couponIds.toString().contains("\"" + it.getString("id") + "\"") }
        if (coupons.any { it.getBoolean("used") || it.getString("memberCode") != memberCode }) throw Fail(400, "优惠券不可用")
        val couponAmount = coupons.fold(BigDecimal.ZERO) { s, c -> s.add(num(c.getString("marketPrice"))) }
        val pay = total.subtract(couponAmount).max(BigDecimal.ZERO)
        val order = JSONObject().put("id", id).put("code", "XS" + (10000 + orders.length() + 1)).put("storeId", req.store().getString("id"))
            .put("memberCode", memberCode).put("memberName", member(memberCode)?.getString("name") ?: "")
            .put("category", if (memberCode.isEmpty()) "S12" else "S11").put("createTime", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()))
            .put("orderAmount", money(total)).put("couponAmount", money(couponAmount)).put("payAmount", money(pay))
            .put("couponIds", couponIds).put("status", "0").put("payType", "").put("details", lines)
        orders.put(order)
        JSONObject().put("id", id).put("code", order.getString("code")).put("orderAmount", order.getString("orderAmount")).put("payAmount", order.getString("payAmount"))
    }
    route("/api/pos/xxpay/save") { req ->
        val order = posOrder(req.param("orderId"))
        if (order.getString("status") == "1") throw Fail(400, "订单已支付")
        val payment = newPayment(order.getString("payAmount"), order.getString("id"))
        JSONObject().put("id", payment.getString("id")).put("qrCode", payment.getString("qrCode"))
    }
    route("/api/account/recharge/detail") { req ->
        val payment = pos.getJSONArray("payments").objects().firstOrNull { it.getString("id") == req.param("id") }
            ?: return@route req.externalDetail(req.param("id"))
        JSONObject().put("payStatus", payment.getString("payStatus")).put("payType", payment.getString("payType")).put("chargeAmount", payment.getString("amount"))
    }
    // the payer's side: the customer pays collection `id` (by `payType`, 微信 when not given)
    route("/stub/payer/pay", open = true) { req ->
        val payment = pos.getJSONArray("payments").objects().firstOrNull { it.getString("id") == req.param("id") } ?: throw Fail(400, "收款记录不存在")
        if (payment.getString("payStatus") != "3") {
            payment.put("payStatus", "3").put("payType", req.param("payType").ifEmpty { "微信" })
            if (payment.getString("orderId").isNotEmpty()) orderPaid(posOrder(payment.getString("orderId")), payment.getString("payType"))
        }
        payment
    }
    route("/api/pos/member/store/card/query/by/phone") { req ->
        val phone = req.param("phone").trim()
        JSONArray(pos.getJSONArray("members").objects().filter { phone.length >= 4 && it.getString("phone").startsWith(phone) && num(it.getString("storeCardAmount")).signum() > 0 })
    }
    route("/api/pos/member/store/card/use/confirm") { req ->
        val order = posOrder(req.param("orderId"))
        val member = member(req.param("memberCode")) ?: throw Fail(400, "会员不存在")
        if (order.getString("status") == "1") throw Fail(400, "订单已支付")
        val amount = num(order.getString("payAmount"))
        val balance = num(member.getString("storeCardAmount"))
        if (balance < amount) throw Fail(400, "储值卡余额不足")
        member.put("storeCardAmount", money(balance.subtract(amount)))
        orderPaid(order, "储值卡")
        JSONObject().put("payStatus", "3").put("payType", "储值卡").put("chargeAmount", order.getString("payAmount"))
    }
}

/** The deposits of [order]'s line [line]. */
private fun StubServer.depositedQty(lineId: String) =
    pos.getJSONArray("deposits").objects().filter { it.getString("detailId") == lineId }.fold(BigDecimal.ZERO) { s, d -> s.add(num(d.getString("depositQty"))) }

private fun Request.paidOrder(code: String, what: String): JSONObject {
    val order = server.pos.getJSONArray("orders").objects().firstOrNull { it.getString("code") == code && it.getString("storeId") == store().getString("id") }
        ?: throw Fail(400, "未查询到该$what")
    if (order.getString("status") != "1") throw Fail(400, "该${what}未支付")
    return order
}

private fun giftTypeName(line: JSONObject) = if (line.optInt("giftType") == 1) "赠品" else "正常"

/** Records a deposit of [qty] of [line] (a line of [order]) on slip [slip]. */
private fun StubServer.deposit(order: JSONObject, line: JSONObject, qty: String, slip: String) {
    val deposits = pos.getJSONArray("deposits")
    deposits.put(JSONObject().put("id", "D" + (deposits.length() + 1)).put("code", slip).put("memberCode", order.getString("memberCode"))
        .put("orderCode", order.getString("code")).put("detailId", line.getString("id")).put("productCode", line.getString("productCode"))
        .put("productName", line.optString("productName")).put("spec", line.optString("spec")).put("unit", line.optString("unit"))
        .put("price", line.getString("price")).put("giftTypeName", giftTypeName(line)).put("saleEmpName", line.optString("saleEmpName"))
        .put("manageType", line.optInt("manageType")).put("uniqueCode", line.optString("uniqueCode")).put("depositQty", qty).put("pickUpQty", "0").put("refundQty", "0"))
}

private fun StubServer.newSlip() = "JC" + (1000 + pos.getJSONArray("deposits").objects().map { it.getString("code") }.toSet().size + 1)

private fun left(d: JSONObject) = num(d.getString("depositQty")).subtract(num(d.getString("pickUpQty"))).subtract(num(d.getString("refundQty")))

/** The ids of [ids]' nodes and of every node below them. */
private fun under(nodes: List<JSONObject>, ids: Set<String>, chosen: Boolean = false): Set<String> =
    nodes.flatMap { n ->
        val take = chosen || ids.contains(n.getString("id"))
        (if (take) listOf(n.getString("id")) else emptyList()) + under(n.optJSONArray("children")?.objects() ?: emptyList(), ids, take)
    }.toSet()

private fun names(nodes: List<JSONObject>): Map<String, String> =
    nodes.flatMap { n -> listOf(n.getString("id") to n.getString("name")) + names(n.optJSONArray("children")?.objects() ?: emptyList()).toList() }.toMap()

/** Deposits (按单寄存, 寄存发货, 寄存退款), returns (销售退货) and the order list (订单管理). */
fun StubServer.posDepositRoutes() {
    route("/api/pos/pospickup/byorder/depositlist") { req ->
        val order = req.paidOrder(req.param("orderCode"), "销售单")
        JSONObject().put("code", order.getString("code")).put("memberCode", order.getString("memberCode")).put("memberName", order.getString("memberName"))
            .put("details", JSONArray(order.getJSONArray("details").objects().map { line ->
                val deposited = depositedQty(line.getString("id"))
                val max = num(line.getString("qty")).subtract(num(line.getString("returnQty"))).subtract(deposited).max(BigDecimal.ZERO)
                JSONObject().put("id", line.getString("id")).put("productCode", line.getString("productCode")).put("productName", line.optString("productName"))
                    .put("spec", line.optString("spec")).put("unit", line.optString("unit")).put("orderQty", line.getString("qty"))
                    .put("salePrice", line.getString("salePrice")).put("discountRate", line.getString("discountRate")).put("price", line.getString("price"))
                    .put("orderAmount", line.getString("amount")).put("giftTypeName", giftTypeName(line)).put("uniqueCode", line.optString("uniqueCode"))
                    .put("saleEmpName", line.optString("saleEmpName")).put("returnQty", line.getString("returnQty"))
                    .put("depositQtySum", deposited.toPlainString()).put("maxMayDepositQty", max.toPlainString()).put("depositQty", 0)
            }))
    }
    route("/api/pos/posdeposit/save/byorder") { req ->
        val body = req.json ?: throw Fail(400, "参数错误")
        val order = req.paidOrder(body.getString("orderCode"), "销售单")
        val lines = order.getJSONArray("details").objects()
        val asked = body.getJSONArray("details").objects().map { d -> (lines.firstOrNull { it.getString("id") == d.getString("id") } ?: throw Fail(400, "商品不存在")) to num(d.getString("depositQty")) }
        for ((line, qty) in asked) {
            val max = num(line.getString("qty")).subtract(num(line.getString("returnQty"))).subtract(depositedQty(line.getString("id")))
            if (qty.signum() <= 0 || qty > max) throw Fail(400, line.optString("productName") + "寄存数量超出可寄存数量")
        }
        val slip = newSlip()
        asked.forEach { (line, qty) -> deposit(order, line, qty.toPlainString(), slip) }
        JSONObject().put("code", slip)
    }
    route("/api/pos/posdeposit/query/list") { req ->
        val key = if (req.param("type") == "1") "memberCode" else "code"
        JSONArray(pos.getJSONArray("deposits").objects().filter { it.getString(key) == req.param("code") && left(it).signum() > 0 }.map { d ->
            JSONObject(d.toString()).put("maxMayPickUpQty", left(d).toPlainString()).put("nowPickUpQty", "0")
        })
    }
    // shipping (pickup) and refunding take from what is left of each deposit
    for ((path, field) in listOf("/api/pos/pospickup/save/byorder" to "pickUpQty", "/api/pos/posdepositrefund/save" to "refundQty")) {
        route(path) { req ->
            val asked = (req.json ?: throw Fail(400, "参数错误")).getJSONArray("details").objects().map { a ->
                (pos.getJSONArray("deposits").objects().firstOrNull { it.getString("id") == a.getString("id") } ?: throw Fail(400, "寄存记录不存在")) to num(a.getString("qty"))
            }
            if (asked.any { (d, qty) -> qty.signum() <= 0 || qty > left(d) }) throw Fail(400, "数量超出可处理数量")
            var amount = BigDecimal.ZERO
            for ((d, qty) in asked) {
                d.put(field, num(d.getString(field)).add(qty).toPlainString())
                amount = amount.add(qty.multiply(num(d.getString("price"))))
            }
            JSONObject().put("refundAmount", money(amount))
        }
    }
    route("/api/pos/posreturn/list/bycode") { req ->
        val order = req.paidOrder(req.param("code"), "订单")
        JSONObject().put("id", order.getString("id")).put("code", order.getString("code")).put("memberName", order.getString("memberName")).put("payAmount", order.getString("payAmount"))
            .put("details", JSONArray(order.getJSONArray("details").objects().map { line ->
                JSONObject().put("id", line.getString("id")).put("productCode", line.getString("productCode")).put("productName", line.optString("productName"))
                    .put("qty", line.getString("qty")).put("returnQty", line.getString("returnQty")).put("price", line.getString("price"))
                    .put("maxMayReturnQty", num(line.getString("qty")).subtract(num(line.getString("returnQty"))).subtract(depositedQty(line.getString("id"))).toPlainString())
            }))
            .put("reasons", JSONArray(pos.getJSONArray("returnReasons").objects()))
    }
    route("/api/pos/posreturn/save") { req ->
        val body = req.json ?: throw Fail(400, "参数错误")
        val order = posOrder(body.getString("orderId"))
        if (body.optString("reason").isEmpty()) throw Fail(400, "请选择退货原因")
        val lines = order.getJSONArray("details").objects()
        val asked = body.getJSONArray("details").objects().map { d -> (lines.firstOrNull { it.getString("id") == d.getString("id") } ?: throw Fail(400, "商品不存在")) to num(d.getString("qty")) }
        if (asked.isEmpty() || asked.any { (line, qty) -> qty.signum() <= 0 || qty > num(line.getString("qty")).subtract(num(line.getString("returnQty"))).subtract(depositedQty(line.getString("id"))) }) throw Fail(400, "退货数量超出可退数量")
        var amount = BigDecimal.ZERO
        for ((line, qty) in asked) {
            line.put("returnQty", num(line.getString("returnQty")).add(qty).toPlainString())
            amount = amount.add(qty.multiply(num(line.getString("price"))))
        }
        val orders = pos.getJSONArray("orders")
        val code = "TH" + (10000 + orders.length() + 1)
        orders.put(JSONObject().put("id", "PO" + (orders.length() + 1)).put("code", code).put("storeId", order.getString("storeId"))
            .put("memberCode", order.getString("memberCode")).put("memberName", order.getString("memberName")).put("category", "R1")
            .put("createTime", order.getString("createTime")).put("orderAmount", "-" + money(amount)).put("payAmount", "-" + money(amount))
            .put("status", "1").put("reason", body.getString("reason")).put("returnOf", order.getString("code"))
            .put("details", JSONArray(asked.map { (line, qty) -> JSONObject(line.toString()).put("qty", qty.toPlainString()) })))
        JSONObject().put("code", code).put("amount", money(amount))
    }
    route("/api/pos/selectlist/bizorder/category") { pos.getJSONArray("categories") }
    route("/api/pos/posorder/list") { req ->
        val tree = pos.getJSONArray("categories").objects()
        val ids = req.param("categoryIds").split(",").filter { it.isNotEmpty() }.toSet()
        val shown = under(tree, ids)
        val names = names(tree)
        val orders = pos.getJSONArray("orders").objects().filter { it.getString("storeId") == req.store().getString("id") && (ids.isEmpty() || shown.contains(it.getString("category"))) }
        page(orders.reversed().map { o ->
            JSONObject().put("id", o.getString("id")).put("code", o.getString("code")).put("createTime", o.getString("createTime")).put("memberName", o.getString("memberName"))
                .put("payAmount", o.getString("payAmount")).put("status", o.getString("status")).put("categoryName", names[o.getString("category")] ?: "")
        }, req.param("pageIndex").toIntOrNull() ?: 1)
    }
}
