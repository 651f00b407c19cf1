package com.erp.aiqin.aiqin.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.velvevo.business.erp.MinProductBean

/**
 * What the commission prompt's buttons need of the product edit dialog (its confirm listener):
 * the edited bean, where it goes, the dialog and its screen.
 */
interface MinEditDialogState {
    val confirm: InputClickListener?
    val minProductBean: MinProductBean
    val dialog: AlertDialog
    val activity: Activity?
}

/**
 * The prompt's "不分佣" button: the cost becomes the current price before the bean goes on.
 */
typealias MinEditNoSplitClickListener = MinEditPriceConfirmClickListener
