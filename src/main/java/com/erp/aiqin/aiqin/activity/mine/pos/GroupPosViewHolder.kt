package com.erp.aiqin.aiqin.activity.mine.pos

import android.widget.ImageView
import android.widget.TextView
import com.velvevo.application.base.view.VelveVoImageState

/** The views of a category group row of [PosExpandableListAdapter]. */
class GroupPosViewHolder {
    lateinit var imageView: ImageView
    lateinit var parentName: TextView
    lateinit var select: VelveVoImageState
}
