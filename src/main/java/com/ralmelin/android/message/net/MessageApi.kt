/*
 * Wraps IMessageApi in suspend helpers that run on Dispatchers.IO and turn standard responses into
 * view objects or plain values. The list calls throw HttpException for a non-2xx status or a
 * missing body, but return null when the server reports failure. The read and unread helpers catch
 * every exception and fall back to a default.
 */
package com.ralmelin.android.message.net

import com.smart.android.net.StdArrayData
import com.smart.android.ui.bean.PageInfo
import com.ralmelin.android.message.net.dto.MessageDTO
import com.ralmelin.android.message.net.dto.MessageGroupDTO
import com.ralmelin.android.message.ui.MessageGroupVO
import com.ralmelin.android.message.ui.specific.MessageVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

object MessageApi {

    @Volatile
    private var api : IMessageApi? = null

    @Synchronized
    fun getApi() : IMessageApi? {
        synchronized(MessageApi::class.java) {
            if (api == null) {
                api = ApiManager.getRetrofit().create(IMessageApi::class.java)
            }
            return api
        }
    }

    suspend fun getMsgGroupList() : List<MessageGroupVO>? = withContext(Dispatchers.IO) {
        val response = getApi()!!.fetchMessageGroups()
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body() ?: throw HttpException(response)
        return@withContext if (!body.isSuccess) {
            null
        } else {
            // The cast is unchecked. Entries that are null, or whose transform() returns null, are
            // dropped, so the list can be shorter than the page, or empty but not null.
            val data = body.data as StdArrayData<MessageGroupDTO>?
            val array = data?.array
            if (array != null) {
                val arrayList = ArrayList<MessageGroupVO>()
                array.forEach {
                    it ?: return@forEach
                    val vo = it.transform() ?: return@forEach
                    arrayList.add(vo)
                }
                arrayList
            } else {
                null
            }
        }
    }

    suspend fun getMsgList(messageType: Int, pageInfo: PageInfo) : List<MessageVO>? = withContext(Dispatchers.IO) {
        val response = getApi()!!.fetchMessageList(pageInfo.pageNum, pageInfo.size, messageType)
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body() ?: throw HttpException(response)
        return@withContext if (!body.isSuccess) {
            null
        } else {
            val data = body.data as StdArrayData<MessageDTO>?
            if (data != null) {
                // pageInfo is updated before the array is checked, so it carries the server's
                // paging even when null is returned.
                fillPageInfo(data, pageInfo)
                val array = data.array
                if (array != null) {
                    val arrayList = ArrayList<MessageVO>()
                    array.forEach {
                        it ?: return@forEach
                        val vo = it.transform() ?: return@forEach
                        arrayList.add(vo)
                    }
                    arrayList
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    suspend fun markAsRead(reminderId: Long): Boolean = withContext(Dispatchers.IO) {
        try {
            // There is no status check here: a non-2xx response has a null body and yields false,
            // as does any exception.
            val body = getApi()!!.markAsRead(reminderId).body() ?: return@withContext false
            return@withContext body.isSuccess
        } catch (_: Exception) {
            return@withContext false
        }
    }

    suspend fun markAllAsRead(type: Int): Int? = withContext(Dispatchers.IO) {
        // The result has three levels: null for an exception, a non-2xx status or a missing body;
        // -1 when the server reports failure or sends no value; otherwise the returned value.
        return@withContext try {
            val response = getApi()!!.markAllAsRead(type)
            if (!response.isSuccessful)
                null
            else {
                val body = response.body() ?: return@withContext null
                if (!body.isSuccess)
                    -1
                else
                    body.data?.value ?: -1
            }
        } catch (_: Exception) {
            null
        }
    }

    suspend fun getMsgCount(): Int = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = getApi()!!.fetchUnreadStatus()
            if (!response.isSuccessful)
                0
            else {
                val body = response.body() ?: return@withContext 0
                // This is a flag, not a count: 1 only when the value is true, and 0 for false,
                // null, errors or exceptions.
                if (body.data?.value != true)
                    0
                else 1
            }
        } catch (_: Exception) {
            0
        }
    }
}

/**
 * Overwrites the caller's four paging fields with the response's; for example, a reply with page 3
 * leaves pageNum 3.
 */
fun fillPageInfo(from: StdArrayData<*>, to: PageInfo) {
    to.size = from.size
    to.pageNum = from.page
    to.totalSize = from.totalSize
    to.totalPage = from.totalPage
}
