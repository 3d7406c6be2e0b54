package com.ralmelin.android.learncenter.mystudy.faq.reply

import com.smart.android.net.StdListResponse
import com.smart.android.ui.bean.PageInfo
import com.ralmelin.android.ui.IDefaultUIOperator
import com.ralmelin.android.ui.ext.updatePageInfo
import retrofit2.Response

/**
 * Runs the request and reflects the result in the default UI. Returns null on any failure, an
 * empty list when there are no items, or the list otherwise.
 */
suspend fun <ResponseT> IDefaultUIOperator.handleDetailDefaultUI(
    request: suspend () -> Response<StdListResponse<ResponseT>>,
    pageInfo: PageInfo? = null,
    onFinish: (() -> Unit)? = null,
    onEmptyOrFailed: (() -> Unit)? = null,
    onSuccess: (() -> Unit)? = null,
): List<ResponseT>? {
    val response = try {
        request()
    } catch (e: Exception) {
        showError()

        onEmptyOrFailed?.invoke()
        onFinish?.invoke()

        return null
    }

    if (!response.isSuccessful) {
        showError()

        onEmptyOrFailed?.invoke()
        onFinish?.invoke()

        return null
    }

    val body = response.body()
    if (body == null) {
        showBadNet()

        onEmptyOrFailed?.invoke()
        onFinish?.invoke()

        return null
    }

    if (!body.isSuccess) {
        showBadNet()

        onEmptyOrFailed?.invoke()
        onFinish?.invoke()

        return null
    }

    val data = body.data
    if (data == null) {
        showBadNet()

        onEmptyOrFailed?.invoke()
        onFinish?.invoke()

        return null
    }

    pageInfo?.updatePageInfo(data)

    // onFinish runs here once page data arrives, so the null-array and empty-list paths below do
    // not call it again.
    onFinish?.invoke()

    val list = data.array
    if (list == null) {
        showBadNet()
        onEmptyOrFailed?.invoke()

        return null
    }

    if (list.isEmpty()) {
        showEmpty()
        onEmptyOrFailed?.invoke()

        // A non-null empty list lets callers tell "no items" apart from failure, which returns
        // null.
        return arrayListOf()
    }

    showContent()

    onSuccess?.invoke()
    return list
}
