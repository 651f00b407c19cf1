package com.velvevo.application.base.view.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.erp.aiqin.aiqin.R

/**
 * A popup showing the layout [layoutId], full width under its anchor; [listener] hears it close.
 * [initView] fills the layout once, when the popup is first shown (the subclass is complete by then).
 */
abstract class VelveVoPopupWindow(context: Context, layoutId: Int, listener: OnDismissListener? = null) : ContextPopupWindow(context) {

    private var viewReady = false

    init {
        contentView = LayoutInflater.from(context).inflate(layoutId, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        setOnDismissListener(listener)
    }

    /**
     * A list popup of the given size and animation, on the layout holding `rcv_popup_window`.
     */
    constructor(context: Context, width: Int, height: Int, animationStyle: Int, listener: OnDismissListener) :
        this(context, R.layout.popup_window_recycler, listener) {
        this.width = width
        this.height = height
        this.animationStyle = animationStyle
    }

    abstract fun initView(view: View)

    private fun prepare() {
        if (!viewReady) {
            viewReady = true
            initView(contentView)
        }
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        prepare()
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        prepare()
        super.showAtLocation(parent, gravity, x, y)
    }
}
