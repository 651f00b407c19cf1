/*
 * The collect button opens an amount dialog, and ExternalDialogConfirmListener handles its confirm
 * button. showScan then puts up a QR dialog that cannot be cancelled and starts an
 * ExternalScanHandler, whose first message comes three seconds later. The presenter is attached
 * when the view is created and detached when it is destroyed. scanHandler is the one piece of
 * state shared across collections: each showScan clears the old handler's messages before
 * replacing it, and onDestroyView clears the current one.
 */
package com.erp.aiqin.aiqin.activity.mine.external

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.erp.aiqin.aiqin.R
import com.erp.aiqin.aiqin.util.ExternalDialogConfirmListener
import com.erp.aiqin.aiqin.util.ExternalScanCloseClickListener
import com.erp.aiqin.aiqin.util.ExternalScanHandler
import com.erp.aiqin.aiqin.util.formatMoney
import com.velvevo.business.erp.ExternalBean
import com.velvevo.business.erp.ExternalPresenter
import com.velvevo.pub.VelveVoFragment
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import kotlin.jvm.internal.Ref

/**
 * 对外收款: an amount (and a description) is collected through a QR code that the payer scans; the
 * code's payment state is polled, and each paid collection starts the next one of the same amount.
 */
class ExternalFragment : VelveVoFragment() {
    private val externalPresenter = ExternalPresenter()
    /**
     * Null until the first showScan, then the handler of the latest collection; each showScan
     * replaces it.
     */
    internal var scanHandler: ExternalScanHandler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_external, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached here so the presenter has this fragment as its view before any dialog can use
        // it.
        externalPresenter.attachView(this)
        view.findViewById<View>(R.id.external_collect).setOnClickListener { showAmountDialog() }
    }

    /**
     * The amount and description of a new collection; confirming sends them.
     */
    private fun showAmountDialog() {
        // Inflated with no parent; the AlertDialog supplies the window the view sits in.
        val dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_external_amount, null)
        val dialog = AlertDialog.Builder(requireActivity()).setView(dialogView).show()
        dialogView.findViewById<View>(R.id.dialog_cancel).setOnClickListener { dialog.dismiss() }
        // The listener gets both editors, the presenter, the host activity, this fragment and the
        // dialog itself; the sending and dismissing happen there.
        dialogView.findViewById<View>(R.id.dialog_confirm).setOnClickListener(ExternalDialogConfirmListener(
            dialogView.findViewById<EditText>(R.id.dialog_content), externalPresenter,
            dialogView.findViewById<EditText>(R.id.dialog_description), activity, this, dialog))
    }

    /**
     * Shows [bean]'s QR code for [amount] and polls its payment state every three seconds.
     */
    fun showScan(bean: ExternalBean, amount: String, description: String) {
        val dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_external_scan, null)
        // Not cancelable, so back presses and outside taps leave it open; only the close button's
        // listener dismisses it.
        val dialog = AlertDialog.Builder(requireActivity()).setView(dialogView).setCancelable(false).show()
        dialogView.findViewById<TextView>(R.id.external_amount).text = formatMoney(requireActivity(), amount)
        dialogView.findViewById<TextView>(R.id.external_description).text = description
        val scan = dialogView.findViewById<ImageView>(R.id.external_scan)
        // The QR image is loaded from the address the server returned in the bean.
        PUBLIC_IMAGE_LOADER.showImage(requireActivity(), scan, bean.qrCodeUrl)
        dialogView.findViewById<View>(R.id.external_close).setOnClickListener(ExternalScanCloseClickListener(dialog))
        // One collection is polled at a time.
        scanHandler?.removeCallbacksAndMessages(null)
        // The id sits in a mutable Ref box held by the handler rather than passed as a plain
        // String, so the handler can change it in place.
        val paramsId = Ref.ObjectRef<String>().apply { element = bean.id }
        // The IntRef starts at 0 and is the handler's own counter; message 0 fires once after 3000
        // ms.
        scanHandler = ExternalScanHandler(externalPresenter, paramsId, amount, description, activity, scan, Ref.IntRef()).apply {
            sendEmptyMessageDelayed(0, 3 * 1000L)
        }
    }

    override fun onDestroyView() {
        // Pending poll messages are dropped first, so none can run against a presenter that has
        // already lost its view.
        scanHandler?.removeCallbacksAndMessages(null)
        externalPresenter.detachView()
        super.onDestroyView()
    }
}
