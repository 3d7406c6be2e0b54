/*
 * Holds a paged response of StudentInfoSport items; with no data object, getPageInfo gives null
 * and getArrayData an empty list.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.teachcenter.bean.StudentInfoSport;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayStudentInfoSportResData extends ResponseData {
    private ListData data;
    private class ListData extends ArrayPageData {
        ArrayList<StudentInfoSport> array;
    }

    public PageInfo getPageInfo() {
        return data == null ? null : data.getPageInfo();
    }

    public ArrayList<StudentInfoSport> getArrayData() {
        // The empty list is new on each call and is not stored.
        return data == null ? new ArrayList<>() : data.array;
    }

}
