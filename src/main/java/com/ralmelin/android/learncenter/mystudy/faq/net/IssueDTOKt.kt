package com.ralmelin.android.learncenter.mystudy.faq.net

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Formats epoch milliseconds as year.month.day hour:minute on a 24-hour clock and drops seconds.
 * It uses the device's default time zone and each thread gets its own instance.
 */
private val dateFormatHolder = object : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue() = SimpleDateFormat("yyyy.MM.dd HH:mm",Locale.CHINA)
}
val dateFormat: SimpleDateFormat get() = dateFormatHolder.get()!!
