/*
 * Declares the Retrofit course endpoints, each a form-encoded POST called from a coroutine. Every
 * call returns the raw Response wrapping a StdResponse or StdListResponse, so callers check both
 * the HTTP status and the body, as MineApi.certificateList does. Most calls take a single id
 * field; coursePersonList is the only paged one.
 */
package com.ralmelin.android.learncenter.common.net.api

import com.smart.android.net.StdListResponse
import com.smart.android.net.StdResponse
import com.ralmelin.android.learncenter.common.net.dto.CourseCheckStatusDTO
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import com.ralmelin.android.learncenter.common.net.old.net.dto.Homework
import com.ralmelin.android.learncenter.common.net.old.net.dto.LessonResource
import com.ralmelin.android.learncenter.common.net.old.net.dto.LessonWithRealia
import com.ralmelin.android.learncenter.common.net.old.net.dto.MyCourse
import com.ralmelin.android.learncenter.common.net.old.net.dto.Practical
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ICourseApi {

    @FormUrlEncoded
    @POST("organize/app/coursePerson/list")
    suspend fun coursePersonList(
        @Field("page") page: Int,
        @Field("size") size: Int,
        @Field("allotStatus") allotStatus: Int?,
    ): Response<StdListResponse<MyCourse>>

    /**
     * The Kotlin parameter is id, but it goes out as the coursePersonId field.
     */
    @FormUrlEncoded
    @POST("organize/app/coursePerson/checkStatus")
    suspend fun checkStatus(
        @Field("coursePersonId") id: Long,
    ): Response<StdResponse<CourseCheckStatusDTO>>

    @FormUrlEncoded
    @POST("organize/app/coursePerson/info")
    suspend fun personInfo(
        @Field("coursePersonId") coursePersonId: Long,
    ): Response<StdResponse<MyCourse>>

    @FormUrlEncoded
    @POST("organize/app/material/info")
    suspend fun materialInfo(
        @Field("materialId") materialId: Long,
    ): Response<StdResponse<LessonResource>>

    /**
     * lessonInfo, educationLessonInfo, openClassHourInfo and nextInfo all send classHourId and
     * return a ClassHour, each from a different path, so choose by path rather than by the shared
     * type.
     */
    @FormUrlEncoded
    @POST("organize/app/coursePerson/lessonInfo")
    suspend fun lessonInfo(
        @Field("classHourId") classHourId: Long,
    ): Response<StdResponse<ClassHour>>

    @FormUrlEncoded
    @POST("organize/app/realiaVideo/info")
    suspend fun realiaVideoInfo(
        @Field("realiaVideoId") realiaVideoId: Long,
    ): Response<StdResponse<Practical>>

    @FormUrlEncoded
    @POST("organize/app/coursePerson/educationLessonInfo")
    suspend fun educationLessonInfo(
        @Field("classHourId") classHourId: Long,
    ): Response<StdResponse<ClassHour>>

    @FormUrlEncoded
    @POST("organize/app/openCourse/openClassHourInfo")
    suspend fun openClassHourInfo(
        @Field("classHourId") classHourId: Long,
    ): Response<StdResponse<ClassHour>>

    @FormUrlEncoded
    @POST("organize/app/coursePerson/nextInfo")
    suspend fun nextInfo(
        @Field("classHourId") classHourId: Long,
    ): Response<StdResponse<ClassHour>>

    @FormUrlEncoded
    @POST("organize/app/homework/info")
    suspend fun homeworkInfo(
        @Field("homeworkId") homeworkId: Long,
    ): Response<StdResponse<Homework>>

    @FormUrlEncoded
    @POST("organize/app/realiaMatter/info")
    suspend fun realiaMatterInfo(
        @Field("realiaMatterId") realiaMatterId: Long,
    ): Response<StdResponse<LessonWithRealia>>

    /**
     * The body's data is typed Any?, so only the HTTP status and the StdResponse success flag
     * carry meaning for the caller.
     */
    @FormUrlEncoded
    @POST("organize/app/coursePerson/learn")
    suspend fun learn(
        @Field("classHourId") classHourId: Long,
    ): Response<StdResponse<Any?>>

}
