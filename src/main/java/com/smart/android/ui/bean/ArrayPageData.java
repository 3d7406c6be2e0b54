package com.smart.android.ui.bean;

/**
 * The data object of a paged list reply; the subclass adds the item array, this class the
 * reply's "pageInfo" {pageNum, size, totalSize, totalPage}.
 */
public class ArrayPageData {

    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
