/*
 * Wraps a response whose data part lists SignDayModel entries, with the paging fields of
 * ArrayPageData; getArrayData returns that list directly.
 */
package com.smart.android.workbench.net.model;

import com.smart.android.ui.bean.ArrayPageData;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArraySignDayResData extends ResponseData {

    private ListData data;

    public ArrayList<SignDayModel> getArrayData() {
        return data.array;
    }

    private class ListData extends ArrayPageData {
        ArrayList<SignDayModel> array;
    }

}
