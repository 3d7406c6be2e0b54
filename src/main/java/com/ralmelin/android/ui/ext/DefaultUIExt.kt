package com.ralmelin.android.ui.ext

import com.smart.android.net.StdListResponse
import com.smart.android.net.StdResponse
import com.smart.android.ui.bean.PageInfo
import com.ralmelin.android.ui.IDefaultUIOperator
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

/**
 * 标准请求,返回单个对象,并显示默认ui,默认处理逻辑
 * ！requestFunction返回Response对象,showContentOnSuccess传true显示内容
 */
suspend fun <ResponseT> IDefaultUIOperator.handleStdDefaultUI(
    showContentOnSuccess: Boolean? = null,//true时显示内容
    requestFunction: suspend () -> Response<StdResponse<ResponseT>>
): ResponseT? {
    // Any thrown exception other than cancellation shows the error view and returns null, the same
    // result as a failed response.
    val response = try {
        requestFunction()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        showError()
        return null
    }
    if (response.isSuccessful) {
        val stdResponse = response.body()
        if (stdResponse == null) {
            showBadNet()
        } else if (stdResponse.isSuccess()) {
            // showContentOnSuccess true shows the content (showContent hides the state views).
            if (showContentOnSuccess == true) {//成功后是否显示内容
                showContent()
            }
            return stdResponse.data
        } else {
            showBadNet()
        }
    } else {
        // A non-2xx HTTP status uses showError; a null body or failed business status uses
        // showBadNet.
        showError()
    }
    return null
}

/**
 * The same request with the operator passed first (the class-hour and public-class screens' call form).
 */
@JvmName("handleStdDefaultUIFor")
suspend fun <ResponseT> handleStdDefaultUI(
    operator: IDefaultUIOperator,
    request: suspend () -> Response<StdResponse<ResponseT>>,
    showContentOnSuccess: Boolean? = null
): ResponseT? = operator.handleStdDefaultUI(showContentOnSuccess, request)

/**
 * 标准请求,返回分页列表,并显示默认ui,默认处理逻辑
 * @param loadingUiOperator 默认ui操作器
 * @requestFunction 请求方法
 * @pageInfo 分页信息
 * @refreshFinish 刷新结束
 * @showContentOnSuccess true,显示内容;其他不显示内容
 */
suspend fun <ResponseT> handleStdListDefaultUI(
    loadingUiOperator: IDefaultUIOperator,
    requestFunction: suspend () -> Response<StdListResponse<ResponseT>>,
    pageInfo: PageInfo?,
    refreshFinish: (() -> Unit)?,
    uiFinish: (() -> Unit)?,
    showContentOnSuccess: Boolean?//true,显示内容;其他不显示内容
): List<ResponseT>? {
    //刷新,加载数据
    //获取失败的信息,在失败之后也执行uiFinish
    val apiResponse = try {
        requestFunction()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        loadingUiOperator.showError()
        return null
    } finally {
        // Runs uiFinish after both success and exception, before the response is inspected.
        uiFinish?.invoke()
    }
    if (apiResponse.isSuccessful) {
        val response = apiResponse.body()
        if (response == null) {
            loadingUiOperator.showBadNet()
        } else if (response.isSuccess()) {
            val arrayData = response.data
            if (arrayData == null) {
                loadingUiOperator.showBadNet()
            } else {//成功返回分页信息和结果集
                // pageInfo is updated before refreshFinish, so the callback sees the new paging
                // values.
                pageInfo?.update(arrayData)
                refreshFinish?.invoke()
                val array = arrayData.array
                if (array == null) {
                    loadingUiOperator.showBadNet()
                } else {
                    // An empty result with totalSize 0 shows the empty-data view and
                    // returns an empty list rather than null.
                    if (array.isEmpty() && pageInfo != null && pageInfo.totalSize == 0) {//首页0条
                        loadingUiOperator.showEmpty()
                        return ArrayList()
                    }
                    if (showContentOnSuccess == true) {//true,显示内容
                        loadingUiOperator.showContent()
                    }
                    return array
                }
            }
        } else {
            loadingUiOperator.showBadNet()
        }
    } else {
        loadingUiOperator.showError()
    }
    return null
}
