/*
 * Holds paging state: the current page, the page size, and the server-reported totals. It can be
 * filled from another instance with update, reset to page 1 with 15 items, and queried for whether
 * another page remains.
 */
package com.smart.android.ui.bean

class PageInfo {
    var pageNum: Int = 0
    var size: Int = 0
    var totalSize: Int = 0
    var totalPage: Int = 0

    constructor() {
        init()
    }

    /**
     * The totals stay 0 until they are set or copied.
     */
    constructor(pageNum: Int, size: Int) {
        this.pageNum = pageNum
        this.size = size
    }

    constructor(pageNum: Int, size: Int, totalSize: Int, totalPage: Int) {
        this.pageNum = pageNum
        this.size = size
        this.totalSize = totalSize
        this.totalPage = totalPage
    }

    /**
     * A null argument leaves every field at 0.
     */
    constructor(info: PageInfo?) {
        update(info)
    }

    private fun init() {
        pageNum = DEFAULT_PAGE_NUM
        size = DEFAULT_PAGE_SIZE
    }

    fun update(info: PageInfo?) {
        if (info == null) return
        pageNum = info.pageNum
        size = info.size
        totalSize = info.totalSize
        totalPage = info.totalPage
    }

    fun hasMoreData(): Boolean {
        // For example, page 2 with size 15 and a total of 30 gives 30 <= 30, which is true. With a
        // total of 29, it is false.
        return pageNum * size <= totalSize
    }

    fun nextPage(): Int {
        return pageNum + 1
    }

    fun reset() {
        init()
    }

    override fun toString(): String {
        return "PageInfo{" +
                "page=" + pageNum +
                ", size=" + size +
                ", totalSize=" + totalSize +
                ", totalPage=" + totalPage +
                '}'
    }

    companion object {
        const val DEFAULT_PAGE_NUM: Int = 1
        const val DEFAULT_PAGE_SIZE: Int = 15
    }
}
