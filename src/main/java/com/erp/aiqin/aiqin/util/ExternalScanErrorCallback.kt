package com.erp.aiqin.aiqin.util

/**
 * The next collection was refused (the message has been shown): the paid QR code is taken off the
 * screen so that nobody pays it again, and polling ends.
 */
class ExternalScanErrorCallback(private val handler: ExternalScanHandler) : (String) -> Unit {
    override fun invoke(msg: String) {
        handler.eternalScan?.setImageDrawable(null)
    }
}
