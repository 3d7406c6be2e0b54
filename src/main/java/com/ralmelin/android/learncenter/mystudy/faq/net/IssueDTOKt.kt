package com.ralmelin.android.learncenter.mystudy.faq.net

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Formats epoch milliseconds as year.month.day hour:minute on a 24-hour clock and drops seconds.
 * It uses the device's default time zone and is shared by all transform calls.
 */
val dateFormat=SimpleDateFormat("yyyy.MM.dd HH:mm",Locale.CHINA)
