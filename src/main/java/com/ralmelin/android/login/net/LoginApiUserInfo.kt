/*
 * Fetches the current user's info. Returns null if the call throws or the response has no body
 * data.
 */
package com.ralmelin.android.login.net

import com.talverio.android.user.bean.User

internal suspend fun userInfo(): User? {
    return try {
        LoginApi.Companion.getApi()!!.run {
            getUserInfo().body()?.data
        }
    } catch (e: Exception) {
        null
    }
}
