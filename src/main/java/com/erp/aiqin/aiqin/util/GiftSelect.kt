package com.erp.aiqin.aiqin.util

import com.velvevo.application.base.view.VelveVoImageState
import com.velvevo.business.erp.PosProduct

/**
 * Keeps [list] (the products a gift goes with) in step with [item]'s check [state].
 */
fun updateSelect(item: PosProduct, state: Boolean, list: ArrayList<PosProduct>) {
    if (state) {
        if (!list.contains(item)) list.add(item)
    } else {
        list.remove(item)
    }
}

/** Shows the select-all box checked when every selectable row is chosen. */
fun updateSelectAllView(allSelected: Boolean, view: VelveVoImageState) {
    view.setCheck(allSelected)
}
