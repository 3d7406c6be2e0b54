/*
 * Turns a class hour's join URL into live-join data, using the URL host as the domain and its last
 * path segment as the room number; any missing piece yields null.
 */
package com.ralmelin.android.learncenter.mystudy.classhour.live

import android.net.Uri
import android.text.TextUtils

import com.talverio.android.user.storage.ServerData
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour

fun createLiveData(
    classHour: ClassHour,
    isReview: Boolean = false,
    joinUrl: String? = null,
): LiveDataVO? {
    val url = if (isReview) joinUrl else classHour.studentJoinUrl
    if (TextUtils.isEmpty(url)) {
        return null
    }
    val uri = Uri.parse(url)
    val domain = uri.host ?: return null
    val path = uri.path ?: return null
    val index = path.lastIndexOf("/")
    // Example: path "/room/123" gives index 5 and number "123", while "/123" (index 0) or a path
    // ending in a slash gives null.
    val slashIndex = if (index > 0 && index < path.length - 1) index else null
    slashIndex ?: return null
    val curServerTime = ServerData.instance.serverTime
    // Finished means its end time has come; a lesson not yet started is not finished.
    val isFinished = classHour.endTime <= curServerTime
    val number = path.substring(slashIndex + 1)
    // Review links pair with the review token, and live links with the student client token.
    val pwd = if (isReview) {
        classHour.reviewUrlToken
    } else {
        classHour.studentClientToken
    }
    return LiveDataVO(domain, number, pwd, isFinished)
}
