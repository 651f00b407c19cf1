package com.erp.aiqin.aiqin.activity.data

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * An option of a data screen's popup: a date range, or a grouping ([code]); the chosen one is
 * [isSelect].
 */
class DataChoiceBean(val name: String, val begDate: String = "", val endDate: String = "", val code: String = "") {
    var isSelect = false
}

/**
 * The date ranges a data screen offers, counted back from today.
 */
fun dataDateList(): ArrayList<DataChoiceBean> {
    fun daysAgo(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -days)
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)
    }
    return arrayListOf(
        DataChoiceBean("今日", daysAgo(0), daysAgo(0)),
        DataChoiceBean("昨日", daysAgo(1), daysAgo(1)),
        DataChoiceBean("近7天", daysAgo(6), daysAgo(0)),
        DataChoiceBean("近30天", daysAgo(29), daysAgo(0))
    )
}
