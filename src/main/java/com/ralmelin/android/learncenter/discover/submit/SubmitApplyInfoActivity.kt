package com.ralmelin.android.learncenter.discover.submit

import com.smart.android.net.StdListResponse
import com.ralmelin.android.ui.IDefaultUIOperator
import retrofit2.Response

/**
 * Returns null on a thrown exception, an HTTP failure, a missing or unsuccessful body, missing
 * data, or a missing array. Otherwise it returns the list.
 */
suspend fun <ResponseT : Any> handleStdApplyInfoDefaultUI(
    operator: IDefaultUIOperator,
    function: suspend () -> Response<StdListResponse<ResponseT>>,
    needToDefaultPageIfEmpty : Boolean? = true
): List<ResponseT>? {
    val response: Response<StdListResponse<ResponseT>> = try {
        function()
    } catch (e: Exception) {
        operator.showError()
        return null
    }
    if (!response.isSuccessful) {
        operator.showError()
        return null
    }
    val body = response.body() ?: run {
        operator.showBadNet()
        return null
    }
    if (!body.isSuccess) {
        operator.showBadNet()
        return null
    }
    if (needToDefaultPageIfEmpty == true) {
        operator.showEmpty()
    }
    return body.data?.let { data ->
        val list = data.array
        if (list == null) {
            operator.showBadNet()
            return null
        }
        if (list.isNotEmpty()) {
            if (needToDefaultPageIfEmpty == true){
                operator.showEmpty()
            }
           return list
        } else {
            operator.showLoading()
           return arrayListOf()
        }
    }
}

/**
 * Keeps at most lenth characters. With the default of 30, a 45-character string becomes its first
 * 30 characters, and shorter strings are returned unchanged.
 */
fun String.cut(lenth:Int = 30): String {
    return if (this.length>lenth){
        this.substring(0, lenth)
    }else this
}
