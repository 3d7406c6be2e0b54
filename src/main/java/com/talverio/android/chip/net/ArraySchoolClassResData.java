/*
 * Gson target for the class-room list response, where the list sits at data.array beside the
 * ArrayPageData fields. getArrayData needs data to be present.
 */
package com.talverio.android.chip.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.chip.bean.SchoolClass;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArraySchoolClassResData extends ResponseData {

    private ListData data;

    private class ListData extends ArrayPageData {
        ArrayList<SchoolClass> array;
    }

    public ArrayList<SchoolClass> getArrayData() {
        return data.array;
    }
}
