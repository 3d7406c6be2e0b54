/*
 * Binds the user to an organization by invitation code. Returns false on an exception, a missing
 * body or an unsuccessful response.
 */
package com.ralmelin.android.login.net

internal suspend fun joinOrganize(code: String): Boolean {
    return try {
        TrainApi.Companion.getApi()!!.run {
            joinOrganize(code).body()?.isSuccess ?: false
        }
    } catch (e: Exception) {
        false
    }
}
