/*
 * Sets the shared application, network manager and image loader globals once when the process
 * starts, before any activity is created.
 */
package com.erp.aiqin.aiqin

import android.app.Application
import com.velvevo.pub.ImageLoader
import com.velvevo.pub.NetworkManager
import com.velvevo.pub.util.PUBLIC_APPLICATION
import com.velvevo.pub.util.PUBLIC_IMAGE_LOADER
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        PUBLIC_APPLICATION = this
        PUBLIC_NETWORK_MANAGER = NetworkManager()
        PUBLIC_IMAGE_LOADER = ImageLoader()
    }
}
