/*
 * Holds gateway API paths, which HttpRequestUrl.getUrl joins to the base.
 */
package com.erp.aiqin.aiqin.activity.home.shangjia

object XApiService {
    const val LOGOUT = "api/gateway/message"
}
