/*
 * Provides the time-zone offset in seconds, the app's language tag and the last known server time.
 */
package com.talverio.android.user.util

import android.content.Context
import android.os.Build

import java.util.TimeZone

fun getTimeZoneOffset(): Long {
    // rawOffset is in milliseconds and excludes daylight saving. UTC+8 gives 28800.
    return TimeZone.getDefault().rawOffset / 1000L
}

fun Context.getLanguage(): String {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The tag "en-US" becomes "en_US". Any exception falls back to "zh_CN".
            resources.configuration.locales[0].toLanguageTag().replace("-", "_")
        } else {
            resources.configuration.locale.toLanguageTag().replace("-", "_")
        }
    } catch (e: java.lang.Exception) {
        "zh_CN"
    }
}

fun Long.identity(): Long {
    return this
}

/**
 * The last server time (ms) the app was told of.
 */
var lastServerTime: Long = 0L
    private set

fun updateServerTime(serverTime: Long) {
    lastServerTime = serverTime
}
