// Stand-in for the app's backend (see StubServer.kt): log-in, the business units (stores) and the choice of one.
package server

import org.json.JSONObject

/** The headquarters unit: every store's data at once. */
const val HQ_ID = "1001576085070235518"

val StubServer.users get() = data("login").getJSONArray("users").objects()

val StubServer.stores get() = data("login").getJSONArray("stores").objects()

fun StubServer.store(id: String) = stores.firstOrNull { it.getString("id") == id }

/** The stores [user] may choose from. */
fun StubServer.storesOf(user: JSONObject): List<JSONObject> {
    val ids = user.getJSONArray("stores").toString()
    return stores.filter { ids.contains("\"" + it.getString("id") + "\"") }
}

/** The store the session chose (throws when none is chosen). */
fun Request.store(): JSONObject = server.store(session!!.storeId) ?: throw Fail(400, "请先选择业务单位")

/** Log-in, business-unit list and choice. */
fun StubServer.authRoutes() {
    route("/api/auth/login", open = true) { req ->
        val user = users.firstOrNull { it.getString("username") == req.param("username") }
        if (user == null || user.getString("password") != req.param("password")) throw Fail(400, "用户名或密码错误")
        if (user.optBoolean("cancelled")) throw Fail(400, "该账号已注销")
        val session = newSession(user)
        val own = storesOf(user)
        val single = own.singleOrNull()
        JSONObject()
            .put("sessionId", session.id)
            .put("imId", user.getString("imId"))
            .put("size", own.size)
            .put("manager", user.getBoolean("manager"))
            .put("allowViewHOProfit", user.getString("allowViewHOProfit"))
            .put("productApplyAuth", user.getString("productApplyAuth"))
            .put("hoData", user.getString("hoData"))
            .put("deptName", single?.getString("name") ?: "")
            .put("id", single?.getString("id") ?: "")
    }
    route("/api/auth/bizdepts") { req ->
        val condition = req.param("condition")
        val found = storesOf(req.user).filter { condition.isEmpty() || it.getString("name").contains(condition) || it.getString("code").contains(condition) }
        page(found.map { JSONObject().put("id", it["id"]).put("code", it["code"]).put("name", it["name"]).put("deptType", it["deptType"]) },
            req.param("pageIndex").toIntOrNull() ?: 1)
    }
    route("/api/auth/bizdept") { req ->
        val id = req.param("bizDeptId")
        val chosen = if (id == HQ_ID && req.user.getString("hoData") == "1") JSONObject().put("name", "总部").put("flags", JSONObject())
            else storesOf(req.user).firstOrNull { it.getString("id") == id } ?: throw Fail(400, "无权选择该业务单位")
        req.session!!.storeId = id
        JSONObject(chosen.getJSONObject("flags").toString()).put("deptName", chosen.getString("name"))
    }
    route("/api/auth/logout") { req ->
        sessions.remove(req.session!!.id)
        null
    }
    route("/api/gateway/message") { req ->
        val message = JSONObject(req.param("message"))
        if (message.optString("inter_id") != "302") throw Fail(400, "不支持的请求")
        req.user.put("cancelled", true)
        null
    }
}
