/*
 * Holds a response whose data object extends ArrayPageData and carries a list of
 * StudentPerformance items, which getArrayData returns as the same list instance.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.teachcenter.bean.StudentPerformance;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayPreforanceTemplateResData extends ResponseData {
    private ListData data;
    private class ListData extends ArrayPageData {
        ArrayList<StudentPerformance> array;
    }
    public ArrayList<StudentPerformance> getArrayData() {
        return data.array;
    }
}
