/*
 * Wraps the public-class endpoints of IDiscoverApi using a Retrofit from the shared "apitrain"
 * pool and a lazily cached interface instance. fetchPublicClassList returns the raw Response
 * without switching dispatcher or catching, leaving both to the caller. The other functions run on
 * Dispatchers.IO, treat a non-2xx status or a null body as failure, and return null rather than
 * throw. fetchSignUp also shows the server's message as a toast when the body reports failure.
 */
package com.ralmelin.android.learncenter.common.net

import com.smart.android.globalpool.GlobalPool
import com.smart.android.net.StdListResponse
import com.smart.android.ui.bean.PageInfo
import com.smart.android.utils.ToastUtils
import com.talverio.android.user.net.retrofit.ZHRetrofit
import com.ralmelin.android.learncenter.common.net.api.IDiscoverApi
import com.ralmelin.android.learncenter.common.net.dto.PublicClassDTO
import com.ralmelin.android.learncenter.common.net.dto.SignUpDTO
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

object DiscoverApi {

    /**
     * Holds the IDiscoverApi built on first use by getDiscoverApi; null until then.
     */
    @Volatile
    private var apiInstance: IDiscoverApi? = null

    @Synchronized
    fun getRetrofit(): Retrofit {
        // Uses the same lookup as CourseApi.getRetrofit: the pooled "apitrain" Retrofit, or a new
        // one built and stored on a miss.
        return GlobalPool.getPool("apitrain").get(Retrofit::class.java)
            ?: ZHRetrofit.getRetrofit("apitrain").also {
                GlobalPool.getPool("apitrain").put(it)
            }
    }

    @Synchronized
    fun getDiscoverApi() = synchronized(DiscoverApi::class.java) {
        if (apiInstance == null) {
            apiInstance = getRetrofit().create(IDiscoverApi::class.java)
        }
        apiInstance
    }

    suspend fun fetchPublicClassList(
        pageInfo: PageInfo,
        name: String?,
        targetType: String?,
        categoryId: Long?
    ): Response<StdListResponse<PublicClassDTO>> {
        // This suspend Retrofit call is returned without a dispatcher switch or catch, so the
        // caller handles errors. pageInfo is only read here, never updated.
        return getDiscoverApi()!!.publicClassList(
            pageInfo.pageNum,
            pageInfo.size,
            name,
            targetType,
            categoryId
        )
    }

    suspend fun fetchPublicClassAvailable(courseAssignmentId: Long): Boolean? =
        withContext(Dispatchers.IO) {
            try {
                val response = getDiscoverApi()!!.checkCourseStatus(courseAssignmentId)
                if (!response.isSuccessful) throw HttpException(response)
                val stdResponse = response.body() ?: throw HttpException(response)
                // True only when isDown is 0 and enroll is 1. Null data makes both comparisons
                // false and so gives false, whereas an unsuccessful body gives null. For example,
                // isDown 0 with enroll 0 gives false.
                if (stdResponse.isSuccess()) {
                    stdResponse.data?.isDown == 0 && stdResponse.data?.enroll == 1
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

    suspend fun fetchPublicClassNeedApply(courseAssignmentId: Long): Boolean? = withContext(Dispatchers.IO) {
        try {
            val response = getDiscoverApi()!!.openCourseInfo(courseAssignmentId)
            if (!response.isSuccessful) throw HttpException(response)
            val stdResponse = response.body() ?: throw HttpException(response)
            if (stdResponse.isSuccess()) {
                // True only when applyAudit is 1; missing data or any other value gives false, and
                // an unsuccessful body gives null.
                stdResponse.data?.applyAudit != null && stdResponse.data?.applyAudit == 1
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun fetchSignUp(courseAssignmentId: Long): SignUpDTO? {
        return withContext(Dispatchers.IO) {
            try {
                val api = getDiscoverApi()
                val response = api!!.signUp(courseAssignmentId)
                if (!response.isSuccessful) {
                    return@withContext null
                }
                val stdResponse = response.body()
                if (stdResponse == null) {
                    return@withContext null
                } else {
                    // A body that reports failure has its server message shown to the user, and
                    // the result is still null.
                    if (!stdResponse.isSuccess) {
                        ToastUtils.show(stdResponse.message)
                        return@withContext null
                    }
                }
                stdResponse.data
            } catch (e: Exception) {
                null
            }
        }
    }

    //公开课详情
    suspend fun fetchPublicClassClassHourDetailOld(id: Long): ClassHour? {
        return withContext(Dispatchers.IO) {
            try {
                val api = getDiscoverApi()
                val response = api!!.openClassHourLookup(id)
                if (!response.isSuccessful) {
                    return@withContext null
                }
                val stdResponse = response.body()
                // Null when the HTTP call fails, the body is missing or its success flag is false;
                // otherwise the data, which may also be null.
                if (stdResponse != null) {
                    if (!stdResponse.isSuccess) {
                        return@withContext null
                    }
                    stdResponse.data
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
