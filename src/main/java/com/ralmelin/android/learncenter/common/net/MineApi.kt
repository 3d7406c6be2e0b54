/*
 * Builds the IMineApi Retrofit service once, on the Retrofit kept in the "apitrain" GlobalPool
 * pool, and wraps the certificate list call. certificateList runs the request on the IO dispatcher
 * and turns the Response into a list, a null or an HttpException.
 */
package com.ralmelin.android.learncenter.common.net

import com.smart.android.globalpool.GlobalPool
import com.smart.android.ui.bean.PageInfo
import com.talverio.android.user.net.retrofit.ZHRetrofit
import com.ralmelin.android.learncenter.common.helper.updatePageInfo
import com.ralmelin.android.learncenter.common.net.api.IMineApi
import com.ralmelin.android.learncenter.common.net.old.net.dto.Certificate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Retrofit

internal object MineApi {

    /**
     * Filled on first read from the Retrofit that getRetrofit returns; getApi reads it under the
     * object lock, so the service is created only once even when first calls come at the same
     * time.
     */
    private var cachedApi: IMineApi? = null
        get() {
            if (field == null) {
                field = getRetrofit().create(IMineApi::class.java)
            }
            return field
        }

    fun getApi(): IMineApi {
        return synchronized(this) {
            cachedApi ?: throw NullPointerException()
        }
    }

    @Synchronized
    fun getRetrofit(): Retrofit {
        // Reuses the Retrofit already in the pool; on a miss it builds one and puts it back so
        // later calls share it.
        var retrofit = GlobalPool.getPool("apitrain").get(Retrofit::class.java)
        if (null == retrofit) {
            retrofit = ZHRetrofit.getRetrofit("apitrain")
            GlobalPool.getPool("apitrain").put(retrofit)
        }
        return retrofit!!
    }


    suspend fun certificateList(pageInfo: PageInfo): List<Certificate>? {
        return withContext(Dispatchers.IO) {
            // For example, pageNum 2 and size 20 send page=2 and size=20.
            getApi().certificateRecordList(pageInfo.pageNum, pageInfo.size).run {
                // A failed HTTP status or an empty body throws. A body whose isSuccess() is false
                // gives null. Otherwise pageInfo is updated from data before data's array is
                // returned.
                if (isSuccessful) (body() ?: throw HttpException(this)).run {
                    if (isSuccess()) {
                        data?.apply {
                            pageInfo.updatePageInfo(this)
                        }?.array
                    } else null
                } else throw HttpException(this)
            }
        }
    }
}
