/*
 * Wraps a paged response of PostModel entries, exposing its page info and its list through
 * separate getters.
 */
package com.smart.android.workbench.net.model;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

/**
 * 职位
 */

public class ArrayPostResData extends ResponseData {

    private ListData data;

    /**
     * Returns null when the response carried no data section, so callers must check before reading
     * paging values.
     */
    public PageInfo getPageInfo() {
        if (data == null) {
            return null;
        }
        return data.getPageInfo();
    }

    /**
     * Falls back to a new empty list when data is missing; when data exists, its array is returned
     * as is.
     */
    public ArrayList<PostModel> getArrayData() {
        return data == null ? new ArrayList<>() : data.array;
    }

    private class ListData extends ArrayPageData {
        ArrayList<PostModel> array;
    }

}
