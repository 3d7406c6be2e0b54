package com.ralmelin.android.learncenter.common.net

import com.talverio.android.user.net.retrofit.ZHRetrofit
import com.ralmelin.android.learncenter.common.net.api.ICourseApi
import com.ralmelin.android.learncenter.common.net.old.net.dto.Homework
import com.ralmelin.android.learncenter.mystudy.classhour.homework.ClassHourHomeworkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns null on HTTP failure, empty body or any exception, so callers cannot tell these cases
 * apart.
 */
suspend fun fetchHomeworkInfo(activity: ClassHourHomeworkActivity, classHourId: Long): Homework? =
    withContext(Dispatchers.IO) {
        try {
            // The service is built from the default Retrofit on every call.
            val api = ZHRetrofit.getDefaultRetrofit().create(ICourseApi::class.java)
            val response = api.homeworkInfo(classHourId)
            if (!response.isSuccessful) return@withContext null
            val stdResponse = response.body() ?: return@withContext null
            stdResponse.data
        } catch (e: Exception) {
            null
        }
    }
