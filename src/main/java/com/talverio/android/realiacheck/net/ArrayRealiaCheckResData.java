/*
 * Deserializes a paged list response whose data carries page info and an array of checks. Both
 * getters guard against a missing data object, returning null page info or a new empty list
 * instead.
 */
package com.talverio.android.realiacheck.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.realiacheck.bean.RealiaCheck;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayRealiaCheckResData extends ResponseData {
    private ArrayRealiaCheckResData.ListData data;

    public PageInfo getPageInfo() {
        if (data == null)
            return null;
        return data.getPageInfo();
    }

    public ArrayList<RealiaCheck> getArrayData() {
        if (data == null)
            return new ArrayList<>();
        return data.array;
    }

    private class ListData extends ArrayPageData {
        ArrayList<RealiaCheck> array;
    }
}
