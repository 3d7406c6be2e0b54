/*
 * Retrofit endpoints for the training service. One fetches a tryout organization code, and the
 * other binds the user to an organization by invitation code.
 */
package com.ralmelin.android.login.net.api

import com.smart.android.net.StdResponse
import com.ralmelin.android.login.net.dto.OrganizeCodeDTO
import com.ralmelin.android.login.net.dto.OrganizeDTO

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ITrainApi {
    /**
     * 获取试用机构码
     */
    @POST("trainee/person/tryOrganize")
    suspend fun getTryoutOrganizeCode(): Response<StdResponse<OrganizeCodeDTO>>

    /**
     * Retrofit needs FormUrlEncoded to send the code as the form field invitationCode.
     */
    @FormUrlEncoded
    @POST("organize/app/trainee/bindOrganize")
    suspend fun joinOrganize(@Field("invitationCode") code: String): Response<StdResponse<OrganizeDTO>>
}
