package com.velvevo.pub.util

/**
 * Told whether the permissions asked for by [checkPermission] were granted.
 */
open class PermissionCallback {
    open fun onGranted() {}

    /**
     * [result] is how many of the permissions were refused.
     */
    open fun onDenied(result: Int) {}
}
