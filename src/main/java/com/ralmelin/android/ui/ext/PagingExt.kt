/*
 * Copies paging counts from a list response into a PageInfo, so later requests know the current
 * page and totals.
 */
package com.ralmelin.android.ui.ext

import com.smart.android.net.StdArrayData
import com.smart.android.ui.bean.PageInfo

fun PageInfo.update(stdArrayData: StdArrayData<*>) {
    pageNum = stdArrayData.page
    size = stdArrayData.size
    totalPage = stdArrayData.totalPage
    totalSize = stdArrayData.totalSize
}
