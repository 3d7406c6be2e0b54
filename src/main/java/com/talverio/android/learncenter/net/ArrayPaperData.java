/*
 * Wraps a paged list of Paper in the response envelope; both getters read the nested data payload
 * and handle an absent payload differently.
 */
package com.talverio.android.learncenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

/**
 * Response holding a list of Paper inside its data payload.
 */
public class ArrayPaperData extends ResponseData {

    private ListData data;

    public PageInfo getPageInfo() {
        if (data == null) return null;
        return data.getPageInfo();
    }

    public ArrayList<Paper> getArrayData() {
        // A missing payload yields a new empty list, while a payload whose array is missing still
        // returns null.
        return data == null ? new ArrayList<>() : data.array;
    }

    private class ListData extends ArrayPageData {
        ArrayList<Paper> array;
    }
}
