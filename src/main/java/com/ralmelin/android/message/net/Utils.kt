package com.ralmelin.android.message.net

import com.smart.android.globalpool.GlobalPool
import com.talverio.android.user.util.getStringById
import com.ralmelin.android.message.R
import com.ralmelin.android.message.net.dto.MessageDTO
import com.ralmelin.android.message.net.dto.MessageGroupDTO
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Takes a calendar from the global pool (creating and pooling one if none is there)
 * and sets it to the given time.
 */
@Synchronized
fun toPooledCalendar(timeMillis: Long): Calendar {
    var calendar = GlobalPool.getDefaultPool().get(Calendar::class.java)
    if (calendar == null) {
        calendar = Calendar.getInstance()
        // Pooled so later calls can take this instance instead of creating a new one.
        GlobalPool.getDefaultPool().put(calendar)
    }
    calendar.timeInMillis = timeMillis
    return calendar
}

fun MessageDTO.formatMessageTime(time: Long?) = formatTime(time)

fun MessageGroupDTO.formatMessageGroupTime(time: Long?) = formatTime(time)

/**
 * A null time gives an empty string. Otherwise the result is an optional day label followed by the
 * format for the time's day type.
 */
@Synchronized
fun formatTime(timeMillis: Long?): String {
    if (timeMillis == null) {
        return ""
    }
    // Every day type is in the map, so the fallback applies only to a value outside it.
    val format = formatsByType[dayRelation(Calendar.getInstance().apply { timeInMillis = timeMillis })] ?: otherYearFormat
    // identity checks: todayFormat and yesterdayFormat are equal by equals()
    return if (format === todayFormat) {
        getStringById(R.string.learn_record_today) + format.format(timeMillis)
    } else if (format === yesterdayFormat) {
        getStringById(R.string.learn_record_yesterday) + format.format(timeMillis)
    } else {
        format.format(timeMillis)
    }
}

/**
 * Compares calendar fields only. The default now is a fresh calendar on each call, and a now that
 * is passed in gets modified.
 */
fun dayRelation(calendar: Calendar, now: Calendar = Calendar.getInstance()): Int {
    val thatYear = calendar.get(Calendar.YEAR)
    val thatMonth = calendar.get(Calendar.MONTH)
    val thatDay = calendar.get(Calendar.DAY_OF_MONTH)
    val todayYear = now.get(Calendar.YEAR)
    val todayMonth = now.get(Calendar.MONTH)
    val todayDay = now.get(Calendar.DAY_OF_MONTH)
    return when {
        thatYear == todayYear -> {
            when {
                thatMonth == todayMonth -> {
                    when {
                        thatDay == todayDay -> {
                            DAY_TYPE_TODAY
                        }
                        else -> {
                            // Steps now back one day and recurses until the day matches or the
                            // month changes, so it goes at most about 31 levels deep. Only the
                            // level one day after thatDay gets TODAY back and returns YESTERDAY.
                            // For example, thatDay 14 with todayDay 15 gives YESTERDAY, and
                            // thatDay 5 gives THIS_MONTH. A yesterday that falls in the previous
                            // month or year is caught where the month or year differs.
                            now.add(Calendar.DAY_OF_MONTH, -1)
                            if (dayRelation(calendar, now) == DAY_TYPE_TODAY) {
                                DAY_TYPE_YESTERDAY
                            } else {
                                DAY_TYPE_THIS_MONTH
                            }
                        }
                    }
                }
                else -> if (isDayBefore(calendar, now)) DAY_TYPE_YESTERDAY else DAY_TYPE_THIS_YEAR
            }
        }
        else -> if (isDayBefore(calendar, now)) DAY_TYPE_YESTERDAY else DAY_TYPE_OTHER_YEAR
    }
}

private fun isDayBefore(calendar: Calendar, now: Calendar): Boolean {
    val dayBefore = now.clone() as Calendar
    dayBefore.add(Calendar.DAY_OF_MONTH, -1)
    return calendar.get(Calendar.YEAR) == dayBefore.get(Calendar.YEAR) &&
        calendar.get(Calendar.DAY_OF_YEAR) == dayBefore.get(Calendar.DAY_OF_YEAR)
}

private const val DAY_TYPE_TODAY = 101
private const val DAY_TYPE_YESTERDAY = 102
private const val DAY_TYPE_THIS_MONTH = 103
private const val DAY_TYPE_THIS_YEAR = 104
private const val DAY_TYPE_OTHER_YEAR = 105

/**
 * Kept as two separate instances because formatTime tells them apart by identity to choose the
 * label.
 */
private val todayFormat = SimpleDateFormat(" HH:mm", Locale.ENGLISH)
private val yesterdayFormat = SimpleDateFormat(" HH:mm", Locale.ENGLISH)
private val thisMonthFormat = SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
private val thisYearFormat = SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
private val otherYearFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

private val formatsByType = mapOf(
    DAY_TYPE_TODAY to todayFormat,
    DAY_TYPE_YESTERDAY to yesterdayFormat,
    DAY_TYPE_THIS_MONTH to thisMonthFormat,
    DAY_TYPE_THIS_YEAR to thisYearFormat,
    DAY_TYPE_OTHER_YEAR to otherYearFormat,
)
