package com.erp.aiqin.aiqin.activity

/**
 * Bundle key set to true when StoreActivity is opened from the login screen.
 */
const val BUNDLE_IS_FROM_LOGINACTIVITY = "isFromLoginActivity"
