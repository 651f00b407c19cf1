package com.erp.aiqin.aiqin.util

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A date picker opening at [current]; [maxDate] bounds it above when [isMax], [minDate] below when
 * [isMin]. The date set goes to [listener] in [pattern], the same as the three dates.
 */
fun createDatePickerDialog(context: Context, title: String, isMax: Boolean, maxDate: String, isMin: Boolean, minDate: String?,
                           current: String, pattern: String, listener: InputClickListener): Dialog {
    val format = SimpleDateFormat(pattern, Locale.getDefault())
    val calendar = Calendar.getInstance()
    calendar.time = format.parse(current)!!
    lateinit var dialog: DatePickerDialog
    dialog = DatePickerDialog(context, { _, year, month, day ->
        calendar.set(year, month, day)
        listener.onClick(format.format(calendar.time), dialog)
    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    if (isMax) dialog.datePicker.maxDate = format.parse(maxDate)!!.time
    if (isMin && minDate != null) dialog.datePicker.minDate = format.parse(minDate)!!.time
    dialog.setTitle(title)
    dialog.show()
    return dialog
}
