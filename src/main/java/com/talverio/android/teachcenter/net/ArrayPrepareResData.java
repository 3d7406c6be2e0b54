/*
 * Holds a response whose data object carries a list of Prepare items.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.teachcenter.bean.Prepare;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayPrepareResData extends ResponseData {
    private ListData data;
    private class ListData extends ArrayPageData {
        ArrayList<Prepare> array;
    }
    public ArrayList<Prepare> getArrayData() {
        // Returns the stored list itself, not a copy; data must be set.
        return data.array;
    }
}
