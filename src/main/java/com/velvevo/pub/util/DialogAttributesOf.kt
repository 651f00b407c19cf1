package com.velvevo.pub.util

import android.app.Dialog

fun setCustomDialogAttributes(dialog: Dialog) = dialog.setCustomDialogAttributes()
