package server

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode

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

/** Marks the order paid by [payType]: its state, the coupons it used, the stock it took. */
private fun StubServer.orderPaid(order: JSONObject, payType: String) {
    order.put("status", "1").put("payType", payType)
    val used = order.optJSONArray("couponIds")?.toString() ?: "[]"
    pos.getJSONArray("coupons").objects().filter { used.contains("\"" + it.getString("id") + "\"") }.forEach { it.put("used", true) }
    for (line in order.getJSONArray("details").objects()) {
        pos.getJSONArray("products").objects().firstOrNull { it.getString("productId") == line.getString("productId") }
            ?.let { it.put("stockQty", num(it.getString("stockQty")).subtract(num(line.getString("qty"))).toPlainString()) }
    }
}

/** POS收款: settings, products, members, coupons, salespeople, orders and their collection. */
fun StubServer.posRoutes() {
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
            lines.put(JSONObject(d.toString()).put("id", id + "-" + (i + 1)).put("returnQty", "0"))
        }
        val couponIds = body.optJSONArray("couponIds") ?: JSONArray()
        val coupons = pos.getJSONArray("coupons").objects().filter { couponIds.toString().contains("\"" + it.getString("id") + "\"") }
        if (coupons.any { it.getBoolean("used") || it.getString("memberCode") != memberCode }) throw Fail(400, "优惠券不可用")
        val couponAmount = coupons.fold(BigDecimal.ZERO) { s, c -> s.add(num(c.getString("marketPrice"))) }
        val pay = total.subtract(couponAmount).max(BigDecimal.ZERO)
        val order = JSONObject().put("id", id).put("code", "XS" + (10000 + orders.length() + 1)).put("storeId", req.store().getString("id"))
            .put("memberCode", memberCode).put("memberName", member(memberCode)?.getString("name") ?: "")
            .put("category", if (memberCode.isEmpty()) "S12" else "S11").put("createTime", "2024-05-20 10:" + (10 + orders.length()))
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
        val payment = pos.getJSONArray("payments").objects().firstOrNull { it.getString("id") == req.param("id") } ?: throw Fail(400, "收款记录不存在")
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
