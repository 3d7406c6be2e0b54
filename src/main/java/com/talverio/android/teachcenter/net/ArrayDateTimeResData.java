/*
 * Holds a response whose data object extends ArrayPageData and carries a list of DateTime items;
 * this class has no paging accessor.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.teachcenter.bean.DateTime;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayDateTimeResData extends ResponseData {
    private ListData data;
    private class ListData extends ArrayPageData {
        ArrayList<DateTime> array;
    }

    public ArrayList<DateTime> getArrayData() {
        return data.array;
    }
}
