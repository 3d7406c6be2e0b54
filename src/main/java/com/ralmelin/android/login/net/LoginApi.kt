package com.ralmelin.android.login.net

import com.ralmelin.android.login.net.api.ILoginApi
import com.talverio.android.user.bean.User

/**
 * The login module's user calls over [ILoginApi] on the default Retrofit.
 */
class LoginApi {
    companion object {
        fun getApi(): ILoginApi? = ApiManager.getCachedDefaultRetrofit()?.create(ILoginApi::class.java)

        /** The signed-in user as the server has it now, or null on any failure. */
        suspend fun getUserInfo(): User? = userInfo()
    }
}
