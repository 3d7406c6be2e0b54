/*
 * Installs the app's own crash handler, then starts Bugly crash reporting with the app ID taken
 * from manifest meta-data.
 */
package com.pelvatec.android.ralmelin.sdk

import com.tencent.bugly.crashreport.CrashReport
import com.pelvatec.android.ralmelin.AppContext
import com.pelvatec.android.ralmelin.crash.CrashManager

fun AppContext.initCrash() {
    CrashManager.install(this)
    val appId = readMeta("BUGLY_APPID")
    // A missing BUGLY_APPID arrives here as an empty string.
    CrashReport.initCrashReport(applicationContext, appId, false)
}
