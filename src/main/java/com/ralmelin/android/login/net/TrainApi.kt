package com.ralmelin.android.login.net

import com.ralmelin.android.login.net.api.ITrainApi

/**
 * The trainee's organization calls over [ITrainApi] on the "apitrain" Retrofit.
 */
class TrainApi {
    companion object {
        fun getApi(): ITrainApi? = ApiManager.getTrainRetrofit()?.create(ITrainApi::class.java)

        /** The try-out organization's code, or null. */
        suspend fun fetchTryoutCode(): String? = getOrganizeCodeForTryout()

        /** Joins the organization of the code; true when the server accepted it. */
        suspend fun joinOrganize(code: String): Boolean = com.ralmelin.android.login.net.joinOrganize(code)

        /** Joins the organization of the code; its name, or null on failure. */
        suspend fun joinOrganization(code: String): String? = joinOrganizeWithName(code)
    }
}
