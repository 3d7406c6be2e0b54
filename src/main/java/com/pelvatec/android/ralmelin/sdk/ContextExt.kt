/*
 * Reads a manifest meta-data value as a string. It returns an empty string when the key is absent
 * or the lookup fails.
 */
package com.pelvatec.android.ralmelin.sdk

import android.content.Context
import android.content.pm.PackageManager
import com.smart.android.utils.Logger

fun Context.readMeta(key: String?): String {
    return try {
        val appInfo = packageManager.getApplicationInfo(
                packageName, PackageManager.GET_META_DATA)
        // When the manifest declares no meta-data, metaData is null, and the exception goes to the
        // catch below.
        appInfo.metaData.get(key)?.toString()
    } catch (e: Exception) {
        Logger.e(e.message)
        null
    } ?: ""
}
