/*
 * Retrofit declaration of the form-encoded POST that fetches the VersionInfo for a client type.
 */
package com.pelvatec.android.ralmelin.net

import com.smart.android.net.StdResponse
import com.talverio.android.user.bean.VersionInfo
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IVersionApi {

    /**
     * clientType defaults to "102", so callers normally pass nothing and it is still sent as a
     * form field.
     */
    @FormUrlEncoded
    @POST("organize/app/version")
    suspend fun checkVersion(
            @Field("clientType")
            clientType: String = "102"
    ): Response<StdResponse<VersionInfo>>

}
