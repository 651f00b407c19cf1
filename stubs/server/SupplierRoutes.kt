// Stand-in for the app's backend (see StubServer.kt): the supplier list.
package server

/** The suppliers (供货单位) products are bought from. */
private val StubServer.suppliers get() = data("supplier").getJSONArray("suppliers").objects()

/** The supplier list: searched by name or code, paged. */
fun StubServer.supplierRoutes() {
    route("/api/select/fsoSupplierList") { req ->
        val key = req.param("keyword")
        page(suppliers.filter { it.getString("name").contains(key) || it.getString("code").contains(key) },
            req.param("pageIndex").toIntOrNull() ?: 1)
    }
}
