package com.erp.aiqin.aiqin.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.erp.aiqin.aiqin.R
import com.velvevo.pub.BaseView
import com.velvevo.pub.util.Receiver
import com.velvevo.pub.util.activityStack
import com.velvevo.pub.util.registerReceiver
import com.velvevo.pub.util.unregisterReceiver

/**
 * Base of the app's screens: the shared toolbar, the notices ([receive]) and [doTimeTask], which
 * runs once after the subclass's onCreate.
 */
open class BaseActivity : AppCompatActivity(), BaseView, Receiver {

    private var timeTaskDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityStack.add(this)
        registerReceiver(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (!timeTaskDone) {
            timeTaskDone = true
            doTimeTask()
        }
    }

    open fun doTimeTask() {}

    /**
     * Sets the shared toolbar: its title ([titleContent] before [title]) and the back button,
     * which calls [clickBack]. The right-hand text, image and click are optional.
     */
    fun toolbarStyle(type: Int = 0, title: String = "", rightText: String? = null, rightImg: Int? = null,
                     rightClick: View.OnClickListener? = null, leftImg: Boolean = true, titleContent: String? = null) {
        findViewById<TextView>(R.id.toolbar_title)?.text = titleContent ?: title
        findViewById<View>(R.id.toolbar_back)?.apply {
            visibility = if (leftImg) View.VISIBLE else View.GONE
            setOnClickListener { clickBack() }
        }
    }

    /**
     * Lets the content show through the status bar.
     */
    fun changeTransparent(b: Boolean = true) {
        window.statusBarColor = if (b) Color.TRANSPARENT else ContextCompat.getColor(this, R.color.colorPrimary)
    }

    fun initToolBarColor() {
        findViewById<View>(R.id.toolbar)?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    open fun clickBack() {
        finish()
    }

    override fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?) {}

    override fun onDestroy() {
        super.onDestroy()
        activityStack.remove(this)
        unregisterReceiver(this)
    }
}
