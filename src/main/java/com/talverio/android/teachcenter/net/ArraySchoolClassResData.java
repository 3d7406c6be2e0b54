/*
 * Holds a response whose data object, an ArrayPageData subtype, carries a list of SchoolClass
 * items; only the list is exposed.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.teachcenter.bean.SchoolClass;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArraySchoolClassResData extends ResponseData {
    private ListData data;
    private class ListData extends ArrayPageData {
        ArrayList<SchoolClass> array;
    }

    public ArrayList<SchoolClass> getArrayData() {
        // Expects data to be present.
        return data.array;
    }
}
