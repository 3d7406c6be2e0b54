/*
 * Declares the Retrofit endpoints for reminder messages: listing message groups, paging messages
 * of one business type, marking one or all as read, and checking for unread messages. Each is a
 * suspend call returning the raw Response, so callers can check the HTTP status before reading the
 * body.
 */
package com.ralmelin.android.message.net

import com.smart.android.net.StdListResponse
import com.smart.android.net.StdResponse
import com.ralmelin.android.message.net.dto.MessageDTO
import com.ralmelin.android.message.net.dto.MessageGroupDTO
import com.ralmelin.android.message.net.dto.StdValueData
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IMessageApi {

    @POST("organize/app/reminder/list")
    suspend fun fetchMessageGroups() : Response<StdListResponse<MessageGroupDTO>>

    /**
     * Sent as form fields; page and size come from the caller's PageInfo.
     */
    @FormUrlEncoded
    @POST("organize/app/reminder/messageList")
    suspend fun fetchMessageList(@Field("page") pageNum: Int, @Field("size") pageSize: Int, @Field("businessType") businessType: Int) : Response<StdListResponse<MessageDTO>>

    @FormUrlEncoded
    @POST("organize/app/reminder/read")
    suspend fun markAsRead(@Field("reminderId") reminderId: Long) : Response<StdResponse<Any>>

    @FormUrlEncoded
    @POST("organize/app/reminder/allRead")
    suspend fun markAllAsRead(@Field("businessType") messageType: Int) : Response<StdResponse<StdValueData<Int>>>

    @POST("organize/app/reminder/unread")
    suspend fun fetchUnreadStatus() : Response<StdResponse<StdValueData<Boolean>>>
}
