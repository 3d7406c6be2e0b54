/*
 * Retrofit declaration of the form-encoded POST that edits a person's profile and returns the
 * updated User wrapped in a StdResponse.
 */
package com.pelvatec.android.ralmelin.net

import com.smart.android.net.StdResponse
import com.talverio.android.user.bean.User
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IUserApi {

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("organize/app/person/edit")
    suspend fun modifyUser(
            @Field("personId")
            personId: Long,
            @Field("sex")
            sex: Int,
            @Field("name")
            name: String,
            @Field("avatar")
            avatar: String? = null,
            @Field("birthday")
            birthday: String? = null
    ): Response<StdResponse<User>>

}
