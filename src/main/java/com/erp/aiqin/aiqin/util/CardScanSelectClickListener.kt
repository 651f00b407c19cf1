/*
 * Click handler that hides selectCl first and only then passes the dialog to the openCardScan
 * callback, whatever view was clicked.
 */
package com.erp.aiqin.aiqin.util

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

class CardScanSelectClickListener(
    private val selectCl: ConstraintLayout,
    private val openCardScan: (AlertDialog) -> Unit,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        selectCl.visibility = View.GONE
        openCardScan(dialog)
    }
}
