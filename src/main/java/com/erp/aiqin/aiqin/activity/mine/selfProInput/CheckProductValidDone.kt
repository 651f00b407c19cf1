package com.erp.aiqin.aiqin.activity.mine.selfProInput

/**
 * The barcode is free: the form goes on.
 */
class CheckProductValidDone(private val isGoingOn: () -> Unit) : () -> Unit {
    override fun invoke() = isGoingOn()
}
