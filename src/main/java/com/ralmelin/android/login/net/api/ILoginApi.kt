/*
 * Retrofit interface for the login service. getUserInfo sends a POST with no parameters and
 * expects a User wrapped in StdResponse.
 */
package com.ralmelin.android.login.net.api

import com.smart.android.net.StdResponse
import com.talverio.android.user.bean.User

import retrofit2.Response
import retrofit2.http.POST

interface ILoginApi {
    /**
     * 获取用户信息
     */
    @POST("organize/app/person/info")
    suspend fun getUserInfo(): Response<StdResponse<User>>
}
