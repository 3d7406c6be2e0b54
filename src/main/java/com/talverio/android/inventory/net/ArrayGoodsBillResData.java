/*
 * Response wrapper for a paged list of goods bills, reading both the records and the PageInfo from
 * its nested ListData payload.
 */
package com.talverio.android.inventory.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.inventory.bean.GoodsBillModel;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayGoodsBillResData extends ResponseData {

    private ListData data;

    public PageInfo getPageInfo(){
        if (data==null) return null;
        return data.getPageInfo();
    }

    /**
     * An absent payload yields a fresh empty list here but null from getPageInfo, so callers must
     * check the paging info separately.
     */
    public ArrayList<GoodsBillModel> getArrayData() {
        return data == null ? new ArrayList<>() : data.array;
    }



    private class ListData extends ArrayPageData {
        ArrayList<GoodsBillModel> array;
    }
}
