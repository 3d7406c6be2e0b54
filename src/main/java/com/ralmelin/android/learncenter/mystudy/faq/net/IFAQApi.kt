/*
 * Declares the FAQ endpoints as suspend Retrofit calls, each a form-encoded POST, which FAQApi
 * turns into a proxy. List calls take page and size and return StdListResponse, while single-item
 * and action calls return StdResponse. Because each returns Response rather than the bare body, an
 * HTTP error status does not throw, so callers must check the response themselves. Network
 * failures still throw from the suspend call.
 */
package com.ralmelin.android.learncenter.mystudy.faq.net

import com.smart.android.net.StdListResponse
import com.smart.android.net.StdResponse
import com.ralmelin.android.learncenter.mystudy.faq.submit.CategoryDTO

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IFAQApi {

    @FormUrlEncoded
    @POST("organize/app/issue/categoryList")
    suspend fun categoryList(
        @Field("page") page: Int? = null,
        @Field("size") size: Int? = null,
        @Field("type") type: Int = 101
    ): Response<StdListResponse<CategoryDTO>>

    @FormUrlEncoded
    @POST("organize/app/issue/myIssueList")
    suspend fun myQuestionList(
        @Field("page") page:Int,
        @Field("size") size:Int,
        @Field("state") state:Int=101
    ): Response<StdListResponse<IssueDTO>>

    @FormUrlEncoded
    @POST("organize/app/issue/commentList")
    suspend fun getCommentList(
        @Field("page") page:Int,
        @Field("size") size:Int,
        @Field("issueReplyId") issueReplyId:Long
    ):Response<StdListResponse<CommentDTO>>

    /**
     * Every filter here defaults to null and is then dropped from the form body, so a call with
     * only page and size posts just those two fields; passing categoryId = 5 as well adds that one
     * filter and nothing else.
     */
    @FormUrlEncoded
    @POST("organize/app/issue/qalist")
    suspend fun questionList(
        @Field("page") page:Int,
        @Field("size") size:Int,
        @Field("type") type:Int?=null,
        @Field("sourceId") sourceId:Long?=null,
        @Field("searchType")searchType:Int?=null,
        @Field("forGreat") forGreat:Int?=null,
        @Field("forTeacher") forTeacher:Int?=null,
        @Field("categoryId") categoryId:Long?=null,
        @Field("status") status:Int?=null,
        @Field("content") content:String?=null,
        @Field("categoryType") categoryType:Int?=null
    ):Response<StdListResponse<IssueDTO>>

    @FormUrlEncoded
    @POST("organize/app/issue/info")
    suspend fun questionDetail(
        @Field("issueId") issueId:Long,
        @Field("state") state:Int?=null
    ):Response<StdResponse<IssueDTO>>

    /**
     * sound and soundTime are optional and are left out of the form when null, while content is
     * required and is sent even when it is an empty string.
     */
    @FormUrlEncoded
    @POST("organize/app/issue/replyAdd")
    suspend fun addReply(
        @Field("issueId") issueId:Long,
        @Field("content") content:String,
        @Field("sound") sound:String?=null,
        @Field("soundTime") soundTime:Long?=null
    ):Response<StdResponse<IssueReplyDTO>>

    /**
     * This call and the like and cancel-like calls below return StdResponse<Any>, so any payload
     * they carry comes back untyped.
     */
    @FormUrlEncoded
    @POST("organize/app/issue/commentAdd")
    suspend fun addComment(
        @Field("issueReplyId") issueReplyId:Long,
        @Field("content") content:String
    ):Response<StdResponse<Any>>

    @FormUrlEncoded
    @POST("organize/app/issue/replyInfo")
    suspend fun getReplyInfo(
        @Field("issueReplyId") issueReplyId:Long
    ):Response<StdResponse<IssueReplyDTO>>

    @FormUrlEncoded
    @POST("organize/app/issue/add")
    suspend fun addQuestion(
        @Field("images") images:String,
        @Field("content") content:String,
        @Field("categoryId") categoryId:Long,
        @Field("type") type:Int,
        @Field("sourceId") sourceId:Long
    ):Response<StdResponse<IssueDTO>>

    @FormUrlEncoded
    @POST("organize/app/issue/replyList")
    suspend fun getReplyList(
        @Field("page") page:Int,
        @Field("size") size:Int,
        @Field("issueId") issueId:Long
    ):Response<StdListResponse<IssueReplyDTO>>

    /**
     * Reply likes are keyed by issueReplyId and comment likes by issueCommentId. Liking and
     * cancelling are separate endpoints, so the caller must pick the one that matches the item's
     * current like state.
     */
    @FormUrlEncoded
    @POST("organize/app/issue/replyCancelLike")
    suspend fun cancelReplyLike(
        @Field("issueReplyId") issueReplyId:Long
    ):Response<StdResponse<Any>>

    @FormUrlEncoded
    @POST("organize/app/issue/commentCancelLike")
    suspend fun cancelCommentLike(
        @Field("issueCommentId") issueCommentId:Long
    ):Response<StdResponse<Any>>

    @FormUrlEncoded
    @POST("organize/app/issue/replyLike")
    suspend fun likeReply(
        @Field("issueReplyId") issueReplyId:Long
    ):Response<StdResponse<Any>>

    @FormUrlEncoded
    @POST("organize/app/issue/commentLike")
    suspend fun likeComment(
        @Field("issueCommentId") issueCommentId:Long
    ):Response<StdResponse<Any>>

}
