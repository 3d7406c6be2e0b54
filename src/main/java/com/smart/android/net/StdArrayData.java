package com.smart.android.net;

import java.util.List;

/**
 * One page of a list: {array, page, size, totalPage, totalSize}.
 *
 * @param <T> the type of a list item
 */
public class StdArrayData<T> {
    private List<T> array;
    private int page;
    private int size;
    private int totalPage;
    private int totalSize;

    public List<T> getArray() {
        return array;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
