/*
 * Response wrapper for a paged list of check-stock records, exposing both the list and its paging
 * information from the nested ListData payload.
 */
package com.talverio.android.inventory.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.inventory.bean.CheckStockModel;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayCheckStockResData extends ResponseData {

    private ListData data;

    public PageInfo getPageInfo(){
        if (data==null) return null;
        return data.getPageInfo();
    }

    /**
     * Gives a new empty list when the payload is missing, whereas getPageInfo returns null in that
     * case.
     */
    public ArrayList<CheckStockModel> getArrayData() {
        return data == null ? new ArrayList<>() : data.array;
    }



    private class ListData extends ArrayPageData {
        ArrayList<CheckStockModel> array;
    }
}
