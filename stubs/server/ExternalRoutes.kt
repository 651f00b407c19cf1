// Stand-in for the app's backend (see StubServer.kt): external collections (对外收款), their QR pictures and the payer's payment.
package server

import org.json.JSONObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.math.RoundingMode
import java.security.MessageDigest
import javax.imageio.ImageIO

/** The store's collection [id]. */
private fun Request.recharge(id: String): JSONObject =
    server.data("external").getJSONArray("recharges").objects()
        .firstOrNull { it.getString("id") == id && it.getString("storeId") == store().getString("id") }
        ?: throw Fail(404, "收款单不存在")

/** The payment state of external collection [id] (answered by the POS route of the same path). */
fun Request.externalDetail(id: String): JSONObject {
    val record = recharge(id)
    return JSONObject().put("id", record.getString("id")).put("payStatus", record.getString("payStatus"))
        .put("payType", record.getString("payType")).put("chargeAmount", record.getString("chargeAmount"))
}

/** A plain picture for collection [id] (the payment service that makes the real code isn't rebuilt): 16×16 squares of 12 px, black or white by the bits of the id's SHA-256, as PNG. */
private fun qrPicture(id: String): ByteArray {
    val bits = BigInteger(1, MessageDigest.getInstance("SHA-256").digest(id.toByteArray()))
    val image = BufferedImage(192, 192, BufferedImage.TYPE_BYTE_BINARY)
    for (x in 0 until 192) for (y in 0 until 192) image.setRGB(x, y, if (bits.testBit(x / 12 * 16 + y / 12)) 0 else 0xFFFFFF)
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

/**
 * External collection (对外收款): a collection of an amount, its payment state and, as the payer's
 * side, its payment (open: the payer has no session), and the collection's QR picture at its qrCodeUrl.
 */
fun StubServer.externalRoutes() {
    route("/api/account/recharge/recharge") { req ->
        val amount = req.param("amount").toBigDecimalOrNull()
        if (amount == null || amount.signum() <= 0) throw Fail(400, "请输入正确的收款金额")
        val recharges = data("external").getJSONArray("recharges")
        val id = "EX" + (1001 + recharges.length())
        val record = JSONObject().put("id", id).put("storeId", req.store().getString("id"))
            .put("chargeAmount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString())
            .put("description", req.param("description")).put("payStatus", "0").put("payType", "")
            .put("qrCodeUrl", "https://erp-api.example/api/account/recharge/qrcode/$id")
        recharges.put(record)
        JSONObject(record.toString()).apply { remove("storeId") }
    }
    rawRoute("/api/account/recharge/qrcode/") { exchange ->
        val id = exchange.requestURI.path.substringAfterLast('/')
        if (data("external").getJSONArray("recharges").objects().any { it.getString("id") == id }) exchange.reply(200, "image/png", qrPicture(id))
        else exchange.reply(404, "text/plain", "no such collection".toByteArray())
    }
    route("/api/account/recharge/pay", open = true) { req ->
        val record = data("external").getJSONArray("recharges").objects().firstOrNull { it.getString("id") == req.param("id") }
            ?: throw Fail(404, "收款单不存在")
        if (record.getString("payStatus") == "3") throw Fail(400, "该收款单已支付")
        record.put("payStatus", "3").put("payType", req.param("payType").ifEmpty { "微信" })
        null
    }
}
