/*
 * Declares the Retrofit paged lists for the user's own sign-ups, certificates and learning
 * records. Each is a form-encoded POST returning a Response around a StdListResponse.
 */
package com.ralmelin.android.learncenter.common.net.api

import com.smart.android.net.StdListResponse
import com.ralmelin.android.learncenter.common.net.dto.PublicClassApplyRecordDTO
import com.ralmelin.android.learncenter.common.net.dto.StudyRecordDTO
import com.ralmelin.android.learncenter.common.net.old.net.dto.Certificate
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IMineApi {

    /**
     * status is nullable; when it is null Retrofit omits it, so only page and size are sent.
     */
    @FormUrlEncoded
    @POST("organize/app/traineeSignUp/list")
    suspend fun traineeSignUpList(
        @Field("page") page: Int,
        @Field("size") size: Int,
        @Field("status") status: Int?
    ): Response<StdListResponse<PublicClassApplyRecordDTO>>

    /**
     * MineApi.certificateList calls this, passing pageNum as page.
     */
    @FormUrlEncoded
    @POST("organize/app/certificateRecord/list")
    suspend fun certificateRecordList(
        @Field("page") page: Int,
        @Field("size") size: Int,
    ): Response<StdListResponse<Certificate>>


    @FormUrlEncoded
    @POST("organize/app/coursePerson/learningRecord")
    suspend fun learningRecord(
        @Field("page") page: Int,
        @Field("size") size: Int,
    ): Response<StdListResponse<StudyRecordDTO>>



}
