/*
 * Declares the single paper endpoint, a form-encoded POST that returns a paged Response of Paper;
 * PaperApi builds the service.
 */
package com.ralmelin.android.learncenter.common.net.api

import com.smart.android.net.StdListResponse
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * paperType is a non-null Int, so it is always sent along with page and size.
 */
interface IPaperApi {

    /**
     * 获取我的试卷
     */
    @FormUrlEncoded
    @POST("organize/app/answer/paper/list/listByStaff")
    suspend fun paperListByStaff(
        @Field("page") page: Int, @Field("size") size: Int, @Field("paperType") paperType: Int,
    ): Response<StdListResponse<Paper>>
}
