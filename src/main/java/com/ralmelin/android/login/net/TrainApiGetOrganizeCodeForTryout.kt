/*
 * Fetches the organization code used for a tryout. Returns null on any exception, missing body or
 * missing value.
 */
package com.ralmelin.android.login.net

/**
 * 获取试用机构
 */
internal suspend fun getOrganizeCodeForTryout(): String? {
    return try {
        TrainApi.Companion.getApi()!!.run {
            getTryoutOrganizeCode().body()?.data?.value
        }
    } catch (e: Exception) {
        null
    }
}
