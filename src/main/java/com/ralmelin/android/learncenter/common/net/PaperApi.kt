/*
 * Builds the IPaperApi service with the same lazy, lock-guarded setup as MineApi, but on the
 * default GlobalPool pool and the default ZHRetrofit. Callers go through getApi, which creates the
 * service on first use and then reuses it.
 */
package com.ralmelin.android.learncenter.common.net

import com.smart.android.globalpool.GlobalPool
import com.talverio.android.user.net.retrofit.ZHRetrofit
import com.ralmelin.android.learncenter.common.net.api.IPaperApi
import retrofit2.Retrofit

internal object PaperApi {

    private var cachedApi: IPaperApi? = null
        get() {
            if (field == null) {
                field = getRetrofit().create(IPaperApi::class.java)
            }
            return field
        }

    fun getApi(): IPaperApi {
        return synchronized(this) {
            cachedApi ?: throw NullPointerException()
        }
    }

    @Synchronized
    fun getRetrofit(): Retrofit {
        // On a miss the default Retrofit is stored in the default pool for reuse.
        var retrofit = GlobalPool.getDefaultPool().get(Retrofit::class.java)
        if (null == retrofit) {
            retrofit = ZHRetrofit.getDefaultRetrofit()
            GlobalPool.getDefaultPool().put(retrofit)
        }
        return retrofit!!
    }
}
