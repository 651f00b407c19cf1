package com.erp.aiqin.aiqin.activity.mine.pos

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velvevo.application.base.view.VelveVoImageState

/** The views of a category child row of [PosExpandableListAdapter]. */
class ChildPosViewHolder {
    lateinit var imageView: ImageView
    lateinit var childName: TextView
    lateinit var select: VelveVoImageState
    lateinit var container: View
}
