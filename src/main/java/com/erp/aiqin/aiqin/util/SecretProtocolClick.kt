/*
 * Opens the fixed protocol page in the in-app web view on any click, whichever view was clicked.
 */
package com.erp.aiqin.aiqin.util

import android.content.Context
import android.view.View

import com.erp.aiqin.aiqin.activity.mine.gotoWebviewActivity

class SecretProtocolClick(private val context: Context):View.OnClickListener{
    override fun onClick(v: View?) {
        gotoWebviewActivity(context,"http://h5.retail.example/distributionBrand/protocol.html")
    }

}
