/*
 * Declares the Retrofit endpoints for discovering public courses: areas, recommended and listed
 * courses, categories, sign-up form templates and sign-up itself. Every call except loadAreas is a
 * suspend, form-encoded POST that returns a Response, and Retrofit leaves any nullable field that
 * is null out of the form body.
 */
package com.ralmelin.android.learncenter.common.net.api

import com.smart.android.net.StdListResponse
import com.smart.android.net.StdResponse
import com.ralmelin.android.learncenter.common.net.dto.PublicClassDTO
import com.ralmelin.android.learncenter.common.net.dto.SignUpDTO
import com.ralmelin.android.learncenter.common.net.old.net.dto.ClassHour
import com.ralmelin.android.learncenter.discover.discover.PublicClassCategoryDTO
import com.ralmelin.android.learncenter.discover.submit.China
import com.ralmelin.android.learncenter.discover.submit.FormTemplateDTO
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IDiscoverApi {

    @POST("organize/app/areaData")
    fun loadAreas(): Observable<StdResponse<China>>

    @FormUrlEncoded
    @POST("organize/app/openCourse/courseRecommendList")
    suspend fun recommendedCourses(
        @Field("page") page: Int, @Field("size") size: Int,
        @Field("courseClassifyId") categoryId: Long?, @Field("name") name: String?,
    ): Response<StdListResponse<PublicClassDTO>>

    /**
     * courseList and publicClassList post to the same path; courseList sends statusList, while
     * publicClassList sends targetType instead.
     */
    @FormUrlEncoded
    @POST("organize/app/openCourse/courseList")
    suspend fun courseList(
        @Field("page") page: Int, @Field("size") size: Int,
        @Field("statusList") statusList: String?,
        @Field("name") name: String?, @Field("courseClassifyId") categoryId: Long?,
    ): Response<StdListResponse<PublicClassDTO>>

    /**
     * Public courses of a category, or those whose name holds name; a null field is left out.
     */
    @FormUrlEncoded
    @POST("organize/app/openCourse/courseList")
    suspend fun publicClassList(
        @Field("page") page: Int, @Field("size") size: Int,
        @Field("name") name: String?, @Field("targetType") targetType: String?,
        @Field("courseClassifyId") categoryId: Long?,
    ): Response<StdListResponse<PublicClassDTO>>

    /**
     * The defaults ask for page 1 with size Int.MAX_VALUE, so a call with no arguments requests
     * every category in one page.
     */
    @FormUrlEncoded
    @POST("organize/app/openCourse/courseClassifList")
    suspend fun courseCategories(
        @Field("page") page: Int = 1,
        @Field("size") size: Int = Int.MAX_VALUE,
        @Field("name") name: String? = null,
    ): Response<StdListResponse<PublicClassCategoryDTO>>

    /**
     * Only the id is required; page and size default to a single page holding all templates for
     * that courseAssignmentId.
     */
    @FormUrlEncoded
    @POST("organize/app/courseSignInfo/list")
    suspend fun applyInfoTemplate(
        @Field("courseAssignmentId") id: Long,
        @Field("page") page: Int = 1,
        @Field("size") size: Int = Int.MAX_VALUE,
    ): Response<StdListResponse<FormTemplateDTO>>

    @FormUrlEncoded
    @POST("organize/app/openCourse/courseClassifInfo")
    suspend fun courseCategoryInfo(
        @Field("courseClassifyId") categoryId: Long,
    ): Response<StdResponse<PublicClassCategoryDTO>>

    /**
     * The whole person list goes out as one form string in courseAssignmentPersonVOS, so the
     * caller must serialize it before the call.
     */
    @FormUrlEncoded
    @POST("organize/app/courseSignInfo/add")
    suspend fun addSignInfo(
        @Field("courseAssignmentPersonVOS") courseAssignmentPersonVOS: String
    ): Response<StdResponse<Any?>>

    /**
     * checkCourseStatus and openCourseInfo both send courseAssignmentId and return a
     * PublicClassDTO, each from a different path.
     */
    @FormUrlEncoded
    @POST("organize/app/openCourse/checkStatus")
    suspend fun checkCourseStatus(
        @Field("courseAssignmentId") id: Long,
    ): Response<StdResponse<PublicClassDTO>>

    @FormUrlEncoded
    @POST("organize/app/openCourse/openCourseInfo")
    suspend fun openCourseInfo(
        @Field("courseAssignmentId") id: Long,
    ): Response<StdResponse<PublicClassDTO>>

    @FormUrlEncoded
    @POST("organize/app/traineeSignUp/signUp")
    suspend fun signUp(
        @Field("courseAssignmentId") id: Long,
    ): Response<StdResponse<SignUpDTO>>

    /**
     * Posts to the same path as ICourseApi.openClassHourInfo, with the same classHourId field.
     */
    @FormUrlEncoded
    @POST("organize/app/openCourse/openClassHourInfo")
    suspend fun openClassHourLookup(
        @Field("classHourId") classHourId: Long,
    ): Response<StdResponse<ClassHour>>

}
