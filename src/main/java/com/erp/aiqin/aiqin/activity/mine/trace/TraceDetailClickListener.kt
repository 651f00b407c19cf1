/*
 * Opens the package's trace on top of TraceListActivity. A new TraceDetailFragment gets the item,
 * its position and the activity's two source flags. The container is made visible, and the
 * fragment replaces its content in a back-stack transaction.
 */
package com.erp.aiqin.aiqin.activity.mine.trace

import android.view.View
import com.erp.aiqin.aiqin.R
import com.velvevo.application.base.view.recycler.adapter.CommonAdapter
import com.velvevo.business.common.TraceBean

/**
 * Shows the full trace of package [position] over the list; back returns to the list.
 */
class TraceDetailClickListener(adapter: CommonAdapter<TraceBean>, private val item: TraceBean, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The cast throws unless the view's context is TraceListActivity itself.
        val activity = v.context as TraceListActivity
        val fragment = TraceDetailFragment()
        fragment.traceBean = item
        fragment.position = position
        fragment.isFromMinAppOrder = activity.isFromMinAppOrder
        fragment.isFromSupplyOrder = activity.isFromSupplyOrder
        activity.findViewById<View>(R.id.fragment_container).visibility = View.VISIBLE
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
            .addToBackStack(null).commit()
    }
}
