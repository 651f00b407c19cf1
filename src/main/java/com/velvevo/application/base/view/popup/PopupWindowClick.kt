package com.velvevo.application.base.view.popup

/**
 * A row of a popup's list was chosen.
 */
interface PopupWindowClick {
    fun onPopupClick(position: Int, item: String)
}
