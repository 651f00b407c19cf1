package com.velvevo.pub.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

private fun Calendar.day(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time)

/** Today, yyyy-MM-dd. */
fun getCurrentDate(): String = Calendar.getInstance().day()

/** The day three months before today, yyyy-MM-dd. */
fun getLastThreeMonths(): String = Calendar.getInstance().apply { add(Calendar.MONTH, -3) }.day()
