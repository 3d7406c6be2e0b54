/*
 * Response wrapper for goods kind records, which arrive in the array of a nested ListData that
 * extends ArrayPageData and are returned as-is by getArrayData.
 */
package com.talverio.android.inventory.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.inventory.bean.GoodsKindModel;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayGoodsKindResData extends ResponseData {

    private ListData data;


    public ArrayList<GoodsKindModel> getArrayData() {
        return data.array;
    }



    private class ListData extends ArrayPageData {
        ArrayList<GoodsKindModel> array;
    }
}
