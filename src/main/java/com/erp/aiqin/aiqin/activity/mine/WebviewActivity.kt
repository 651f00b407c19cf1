/*
 * Shows a web page whose address arrives as an intent extra and, when a non-empty page id extra is
 * given, measures time on the page. A Timer increments a counter about once per second, onResume
 * resets it, and onStop sends the count through setBuryingPoint. The counter is written on the
 * timer's thread and read on the main thread. onDestroy cancels the timer. Both extras are read
 * with !!, so a missing extra throws.
 */
package com.erp.aiqin.aiqin.activity.mine

import android.os.Bundle
import android.webkit.WebSettings

import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.base.BaseActivity
import com.erp.aiqin.aiqin.util.setBuryingPoint

import kotlinx.android.synthetic.main.activity_webview.*

import java.util.Timer
import java.util.TimerTask

class WebviewActivity : BaseActivity() {
    private var webviewUrl = ""
    private var pageId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        initWeb()
        initData()
    }

    override fun doTimeTask() {
        initToolBarColor()
    }


    private fun initWeb() {
        val webSettings = webview.settings
        webSettings.javaScriptEnabled = true;
        // Loads with the cache disabled, so each visit fetches the page again from the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.useWideViewPort = true;
        webSettings.loadWithOverviewMode = true;
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.setAppCacheEnabled(true)


    }

    private fun initData() {
        // initTime runs before the URL is read, so the "setBuryingPoint" extra must also be
        // present.
        initTime()
        webviewUrl = intent.getStringExtra("BUNDLE_EVENT_WEBVIEW_URL")!!
        webview.loadUrl(webviewUrl)
        toolbar_back.setOnClickListener {
            clickBack()
        }
    }

    private var timer: Timer? = null
    private var bussEventDuration = 0
    private fun initTime() {
        pageId = intent.getStringExtra("setBuryingPoint")!!
        // With an empty page id, no timer starts and onStop sends nothing.
        if (pageId.isEmpty()) return
        try {
            if (timer == null)
                timer = Timer()
            // The first tick comes after 1 ms and later ticks come every 1000 ms, so the counter
            // roughly equals whole seconds elapsed.
            timer?.schedule(
                object : TimerTask() {
                    override fun run() {
                        bussEventDuration++
                    }
                }, 1, 1000
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        // Each report covers only the time since the latest resume; for example, stopping 30
        // seconds after a resume reports about 30.
        bussEventDuration = 0
    }

    override fun onStop() {
        super.onStop()

        if (pageId.isNotEmpty())
            setBuryingPoint("6", "1", bussEventDuration, pageId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops future ticks, and clearing the field leaves no timer behind.
        timer?.cancel()
        timer?.purge()
        timer = null
    }


}
