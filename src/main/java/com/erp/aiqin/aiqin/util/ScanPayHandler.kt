package com.erp.aiqin.aiqin.util

/**
 * The handler that polls a collection ([PayStatusChecker]'s name for it).
 */
typealias ScanPayHandler = PosScanHandler
