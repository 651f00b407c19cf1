/*
 * Copies the edit-mode check box's new state straight into the line's isSelected flag, without
 * refreshing the list.
 */
package com.erp.aiqin.aiqin.activity.mine.pos

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.PosProduct

/** The edit mode's check box. */
class PosLineCheckListener(private val adapter: PosCartProductAdapter, private val t: PosProduct) : VelveVoImageState.OnCheckedChangeListener {
    override fun onCheckedChanged(element: Boolean) {
        t.isSelected = element
    }
}
