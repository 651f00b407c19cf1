/*
 * Prefixes API paths with the gateway base to form full request URLs.
 */
package com.erp.aiqin.aiqin.activity.home.shangjia

object HttpRequestUrl {
    private const val GATEWAY = "https://app-gateway.example/"

    fun getUrl(api: String) = GATEWAY + api
}
