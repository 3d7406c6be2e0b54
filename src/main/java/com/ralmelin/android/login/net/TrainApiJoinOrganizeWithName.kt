/*
 * Calls the same bind endpoint as joinOrganize but returns the organization's name. Returns null
 * on any failure.
 */
package com.ralmelin.android.login.net

internal suspend fun joinOrganizeWithName(code: String): String? {
    return try {
        TrainApi.Companion.getApi()!!.run {
            joinOrganize(code).body()?.data?.name
        }
    } catch (e: Exception) {
        null
    }
}
