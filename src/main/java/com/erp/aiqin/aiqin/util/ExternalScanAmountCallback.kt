package com.erp.aiqin.aiqin.util

import com.velvevo.business.erp.ExternalBean
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER

/**
 * The next collection has started: its QR code replaces the paid one and its payment state is
 * polled from now on.
 */
class ExternalScanAmountCallback(private val handler: ExternalScanHandler) : (ExternalBean) -> Unit {
    override fun invoke(bean: ExternalBean) {
        handler.paramsId.element = bean.id
        val context = handler.context
        val image = handler.eternalScan
        if (context != null && image != null) PUBLIC_IMAGE_LOADER.showImage(context, image, bean.qrCodeUrl)
        handler.sendEmptyMessageDelayed(0, 3 * 1000L)
    }
}
