package com.erp.aiqin.aiqin.activity.mine

import android.content.Context
import android.os.Bundle
import com.velvevo.pub.util.jumpNewPage

/**
 * Opens [url] in the in-app web view; a non-empty [pageId] has the time spent there reported.
 */
fun gotoWebviewActivity(context: Context, url: String, pageId: String = "") {
    val bundle = Bundle()
    bundle.putString("BUNDLE_EVENT_WEBVIEW_URL", url)
    bundle.putString("setBuryingPoint", pageId)
    jumpNewPage(context, WebviewActivity::class.java, bundle)
}
