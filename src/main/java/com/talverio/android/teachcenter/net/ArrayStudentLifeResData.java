/*
 * Holds a response whose data object extends ArrayPageData and carries a list of StudentLife
 * items.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.teachcenter.bean.StudentLife;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayStudentLifeResData extends ResponseData {
    private ListData data;
    private class ListData extends ArrayPageData {
        ArrayList<StudentLife> array;
    }

    public ArrayList<StudentLife> getArrayData() {
        // Expects data to be non-null.
        return data.array;
    }
}
