package com.velvevo.pub

import android.content.Context
import androidx.fragment.app.Fragment
import com.velvevo.pub.util.Receiver
import com.velvevo.pub.util.registerReceiver
import com.velvevo.pub.util.unregisterReceiver

/**
 * Base of the app's fragments: takes the app's notices ([receive]) while attached.
 */
open class VelveVoFragment : Fragment(), BaseView, Receiver {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerReceiver(this)
    }

    override fun onDetach() {
        super.onDetach()
        unregisterReceiver(this)
    }

    override fun receive(type: String, list: MutableList<String>?, orderQty: String, index: Int, any: Any?) {}

    /**
     * Called by the host when this fragment's tab is shown again.
     */
    open fun change() {}

    open fun anyLoad() {}
}
