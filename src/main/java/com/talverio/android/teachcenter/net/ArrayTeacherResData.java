/*
 * Holds a response whose data object carries a list of SchoolTeacher items; only the list is
 * exposed, not paging info.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.teachcenter.bean.SchoolTeacher;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayTeacherResData extends ResponseData{
     private ListData data;
    private class ListData extends ArrayPageData {
        ArrayList<SchoolTeacher> array;
    }

    public ArrayList<SchoolTeacher> getArrayData() {
        // Requires data to be set.
        return data.array;
    }
}
