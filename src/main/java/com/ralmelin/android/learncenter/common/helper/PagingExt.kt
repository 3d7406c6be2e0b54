/*
 * Copies page number, page size, page count and item count from a paged server result into a
 * PageInfo.
 */
package com.ralmelin.android.learncenter.common.helper

import com.smart.android.net.StdArrayData
import com.smart.android.ui.bean.PageInfo

fun PageInfo.updatePageInfo(stdArrayData: StdArrayData<*>) {
    this.pageNum = stdArrayData.page
    this.size = stdArrayData.size
    this.totalPage = stdArrayData.totalPage
    this.totalSize = stdArrayData.totalSize
}
