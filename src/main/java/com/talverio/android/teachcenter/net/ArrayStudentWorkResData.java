/*
 * Holds a paged response of StudentWork items; both accessors guard against a missing data object.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.teachcenter.bean.StudentWork;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayStudentWorkResData extends ResponseData {
    private ListData data;
    private class ListData extends ArrayPageData {
        ArrayList<StudentWork> array;
    }

    public PageInfo getPageInfo() {
        // Missing data gives null paging info.
        return data == null ? null : data.getPageInfo();
    }

    public ArrayList<StudentWork> getArrayData() {
        // Missing data gives a new empty list each call.
        return data == null ? new ArrayList<>() : data.array;
    }
}
