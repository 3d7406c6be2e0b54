package com.ralmelin.android.learncenter.mystudy.faq.comment

import com.smart.android.net.StdListResponse
import com.smart.android.ui.bean.PageInfo
import com.ralmelin.android.ui.IDefaultUIOperator
import com.ralmelin.android.learncenter.common.helper.updatePageInfo
import retrofit2.Response

/**
 * Runs a paged list request and switches the default UI state by its outcome.
 * Returns the loaded items, an empty list when there are none, or null on failure.
 */
suspend fun <ResponseT> IDefaultUIOperator.handleReplyDefaultUI(
    request: suspend () -> Response<StdListResponse<ResponseT>>,
    page: PageInfo?,
    afterSuccessPageInfo: (() -> Unit)?,
    afterEmpty: (() -> Unit)?,
    afterLoading: (() -> Unit)?,
): MutableList<ResponseT>? {
    // Each early exit before page info is applied calls afterEmpty and afterSuccessPageInfo, then
    // returns null.
    val response = try {
        request()
    } catch (e: Exception) {
        showError()
        afterEmpty?.invoke()
        afterSuccessPageInfo?.invoke()
        return null
    }

    if (!response.isSuccessful) {
        showError()
        afterEmpty?.invoke()
        afterSuccessPageInfo?.invoke()
        return null
    }

    val body = response.body()
    if (body == null) {
        showBadNet()
        afterEmpty?.invoke()
        afterSuccessPageInfo?.invoke()
        return null
    }

    if (!body.isSuccess()) {
        showBadNet()
        afterEmpty?.invoke()
        afterSuccessPageInfo?.invoke()
        return null
    }

    val data = body.data
    if (data == null) {
        showBadNet()
        afterEmpty?.invoke()
        afterSuccessPageInfo?.invoke()
        return null
    }

    // The page is updated before the array is checked, so afterSuccessPageInfo runs exactly once
    // on every path.
    page?.updatePageInfo(data)
    afterSuccessPageInfo?.invoke()

    val array = data.array
    // From here on afterSuccessPageInfo has already run, so only afterEmpty is called.
    if (array == null) {
        showBadNet()
        afterEmpty?.invoke()
        return null
    }

    if (array.isEmpty()) {
        showEmpty()
        afterEmpty?.invoke()
        // An empty page returns a new empty list rather than null, so callers can tell it apart
        // from failure.
        return mutableListOf()
    }

    showContent()
    afterLoading?.invoke()
    return array
}
