/*
 * Wraps the course endpoints of ICourseApi in suspend functions that switch to Dispatchers.IO and
 * turn Retrofit responses into plain results. Most functions go through getCourseApi, which builds
 * the interface once from a Retrofit kept in the shared "apitrain" pool, creating and storing that
 * Retrofit on first use. fetchHomeworkInfo, getMaterialInfo and getRealiaVideoInfo instead create
 * a new interface from the default Retrofit on every call. Almost every function catches all
 * exceptions and returns null or false. getClassHourInfoRaw and getCoursePersonList let exceptions
 * reach the caller, and getCoursePersonList also writes paging state back into the caller's
 * PageInfo.
 */
package com.ralmelin.android.learncenter.common.net

import com.talverio.android.user.net.retrofit.ZHRetrofit
import com.ralmelin.android.learncenter.common.net.api.ICourseApi
import com.ralmelin.android.learncenter.common.net.old.net.dto.Homework
import com.ralmelin.android.learncenter.mystudy.classhour.homework.ClassHourHomeworkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.smart.android.globalpool.GlobalPool
import com.smart.android.net.StdResponse
import com.smart.android.ui.bean.PageInfo
import com.ralmelin.android.learncenter.common.helper.updatePageInfo
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import com.ralmelin.android.learncenter.common.net.old.net.dto.MyCourse
import com.ralmelin.android.learncenter.common.net.old.net.dto.Practical
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Uses the default Retrofit rather than the pooled one and builds a new ICourseApi each call. A
 * non-2xx status, an empty body or any exception yields null; otherwise the body's data, which may
 * itself be null, is returned.
 */
suspend fun fetchHomeworkInfo(activity: ClassHourHomeworkActivity, homeworkId: Long): Homework? =
    withContext(Dispatchers.IO) {
        try {
            val api = ZHRetrofit.getDefaultRetrofit().create(ICourseApi::class.java)
            val response = api.homeworkInfo(homeworkId)
            if (!response.isSuccessful) return@withContext null
            val stdResponse = response.body() ?: return@withContext null
            stdResponse.data
        } catch (e: Exception) {
            null
        }
    }

object CourseApi {
    /**
     * Holds the single ICourseApi built by getCourseApi; null until the first call.
     */
    @Volatile
    private var cachedApi: ICourseApi? = null

    /**
     * 获取课程Retrofit
     */
    @Synchronized
    fun getRetrofit(): Retrofit {
        // Reuses the Retrofit stored in the "apitrain" pool; on a miss it builds one for that name
        // and stores it so later calls find it.
        return GlobalPool.getPool("apitrain").get(Retrofit::class.java) ?: run {
            ZHRetrofit.getRetrofit("apitrain").also {
                GlobalPool.getPool("apitrain").put(it)
            }
        }
    }

    // Lazily creates the course API once and reuses it afterwards
    @Synchronized
    fun getCourseApi(): ICourseApi? = synchronized(CourseApi::class.java) {
        // Runs under both the object's monitor from @Synchronized and the class lock, so
        // concurrent first calls still create only one instance. The nullable return type is why
        // callers use !!.
        if (null == cachedApi) {
            cachedApi = getRetrofit().create(ICourseApi::class.java)
        }
        return cachedApi
    }

    /**
     * notPublicClass picks the endpoint: true asks lessonInfo, false asks openClassHourInfo. Both
     * results go through the same check, and a non-2xx status, a missing body or an exception,
     * including a NullPointerException from !!, becomes null.
     */
    suspend fun getClassHourInfo(classHourId: Long, notPublicClass: Boolean): ClassHour? {
        return withContext(Dispatchers.IO) {
            try {
                val response = getCourseApi()!!.run {
                    if (notPublicClass) {
                        lessonInfo(classHourId)
                    }else{
                        openClassHourInfo(classHourId)
                    }
                }
                if (response.isSuccessful) {
                    response.body()?.data
                } else {
                    null
                }

            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Uses the same endpoint choice as getClassHourInfo but has no try/catch, so exceptions
     * propagate and the caller inspects the status and body itself.
     */
    suspend fun getClassHourInfoRaw(classHourId: Long, notPublicClass: Boolean): Response<StdResponse<ClassHour>> {
        return withContext(Dispatchers.IO) {
            getCourseApi()!!.run {
                if (notPublicClass) {
                    lessonInfo(classHourId)
                }else{
                    openClassHourInfo(classHourId)
                }
            }
        }
    }

    /**
     * A non-null classHourId from nextInfo maps to true, but a missing one gives null, never
     * false, just like any failure. For example, data.classHourId = 42 gives true, and data = null
     * gives null.
     */
    suspend fun isNextClassHourAvailable(classHourId: Long): Boolean? {
        return withContext(Dispatchers.IO) {
            try {
                val response = getCourseApi()!!.nextInfo(classHourId)
                if (response.isSuccessful) {
                    response.body()?.data?.classHourId?.let { true }
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Each of the three nextInfo functions sends its own request. This one keeps only the id, so
     * null covers both "no next class hour" and a failed call.
     */
    suspend fun getNextClassHourId(classHourId: Long): Long? {
        return withContext(Dispatchers.IO) {
            try {
                val response = getCourseApi()!!.nextInfo(classHourId)
                if (response.isSuccessful) {
                    response.body()?.data?.classHourId
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Returns the whole ClassHour from nextInfo, with the same null-on-failure handling.
     */
    suspend fun getNextClassHourInfo(classHourId: Long): ClassHour? {
        return withContext(Dispatchers.IO) {
            try {
                val response = getCourseApi()!!.nextInfo(classHourId)
                if (response.isSuccessful) {
                    response.body()?.data
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * True only when the HTTP call succeeds and the body's isSuccess is true; a null body, a false
     * flag or an exception all give false.
     */
    suspend fun submitClassHourLearnLesson(classHourId: Long): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val response = getCourseApi()!!.learn(classHourId)
                if (response.isSuccessful) {
                    response.body()?.isSuccess == true
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Sends the current pageNum and size. When the body succeeds and has data, it copies the
     * server's paging fields back into pageInfo before returning the array, so the caller's
     * PageInfo changes as a side effect.
     */
    suspend fun getCoursePersonList(pageInfo: PageInfo, allocStatus: Int?): List<MyCourse>? {
        return withContext(Dispatchers.IO) {
            getCourseApi()!!.run {
                val response = coursePersonList(pageInfo.pageNum, pageInfo.size, allocStatus)
                if (response.isSuccessful) {
                    // A 2xx response with an empty body and a non-2xx status both throw
                    // HttpException out of withContext, since nothing here catches it.
                    with(response.body() ?: throw HttpException(response)) {
                        when (isSuccess) {
                            true -> {
                                // return@run leaves the run block with the array as the
                                // withContext result; if isSuccess is false or data is null,
                                // control falls through.
                                data?.let {
                                    pageInfo.updatePageInfo(it)
                                    return@run it.array
                                }
                            }
                            else -> {}
                        }
                    }
                } else {
                    throw HttpException(response)
                }
                // Reached only when the body reports failure or has no data, giving null without
                // touching pageInfo.
                null
            }
        }
    }

    // Any failure, including an HTTP error, yields null
    suspend fun checkCourseInfoAvailable(coursePersonId: Long): Int? {
        return withContext(Dispatchers.IO) {
            try {
                // Throwing HttpException for a missing body or a non-2xx status just routes those
                // cases into the catch; the returned Int is the server's status field unchanged.
                getCourseApi()!!.run {
                    val response = checkStatus(coursePersonId)
                    if (response.isSuccessful) {
                        (response.body() ?: throw HttpException(response)).data?.status
                    } else {
                        throw HttpException(response)
                    }
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Builds a new ICourseApi from the default Retrofit instead of the cached one, and returns the
     * material URL only when the body's isSuccess is true.
     */
    suspend fun getMaterialInfo(dataId: Long): String? {
        return withContext(Dispatchers.IO) {
            try{
                ZHRetrofit.getDefaultRetrofit().create(ICourseApi::class.java).run {
                    val response = materialInfo(dataId)
                    if (response.isSuccessful) {
                        response.body()?.let { stdResponse ->
                            if (stdResponse.isSuccess) {
                                stdResponse.data?.url
                            } else {
                                null
                            }
                        }
                    } else {
                        null
                    }
                }
            }catch (ex: Exception){
                null
            }
        }
    }

    @JvmStatic
    suspend fun getRealiaVideoInfo(realiaVideoId: Long): Practical? {
        return withContext(Dispatchers.IO) {
            try{
                ZHRetrofit.getDefaultRetrofit().create(ICourseApi::class.java).run {
                    val response = realiaVideoInfo(realiaVideoId)
                    if (response.isSuccessful) {
                        response.body()?.data
                    } else {
                        null
                    }
                }
            }catch (ex: Exception){
                null
            }
        }
    }

    /**
     * Uses the cached API's educationLessonInfo endpoint; a non-2xx status, a missing body or an
     * exception gives null.
     */
    @JvmStatic
    suspend fun getOfflineClassHour(classHourId: Long): ClassHour? {
        return withContext(Dispatchers.IO) {
            try{
                getCourseApi()!!.run {
                    val response = educationLessonInfo(classHourId)
                    if (response.isSuccessful) {
                        response.body()?.data
                    } else {
                        null
                    }
                }
            }catch (ex: Exception){
                null
            }
        }
    }
}
