/*
 * On confirm, sends the entered amount and description as a recharge request through the
 * presenter, with a callback that holds this listener. An empty amount field does nothing, while
 * an empty description is sent as it is.
 */
package com.erp.aiqin.aiqin.util

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.velvevo.business.erp.ExternalPresenter
import com.erp.aiqin.aiqin.activity.mine.external.ExternalFragment

class ExternalDialogConfirmListener(internal val dialogContent: EditText, private val externalPresenter: ExternalPresenter, internal val dialogDescription: EditText, private val context: Context?, internal val fragment: ExternalFragment?, internal val dialog: AlertDialog?) :View.OnClickListener {
    override fun onClick(v: View?) {
        if (dialogContent.text.toString().isNotEmpty()) {
            externalPresenter.getExternalAmount("https://erp-api.example/api/account/recharge/recharge", dialogContent.text.toString(), dialogDescription.text.toString(), ExternalAmountCallback(this))
        }
    }
}
