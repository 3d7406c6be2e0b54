package com.talverio.android.chip.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.chip.bean.SchoolClassStudent;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

/**
 * Gson target for the student list response, where the students sit at data.array beside the
 * ArrayPageData fields. getArrayData needs data to be present.
 */
public class ArraySchoolClassStudentResData extends ResponseData {

    private ListData data;

    private class ListData extends ArrayPageData {
        ArrayList<SchoolClassStudent> array;
    }

    public ArrayList<SchoolClassStudent> getArrayData() {
        return data.array;
    }
}
