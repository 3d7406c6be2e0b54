package com.ralmelin.android.message.net

import com.smart.android.net.StdArrayData
import com.smart.android.ui.bean.PageInfo

/**
 * Copies paging fields from a list response; the response's page becomes pageNum.
 */
fun fillPageInfo(from: StdArrayData<*>, to: PageInfo) {
    to.size = from.size
    to.pageNum = from.page
    to.totalSize = from.totalSize
    to.totalPage = from.totalPage
}
