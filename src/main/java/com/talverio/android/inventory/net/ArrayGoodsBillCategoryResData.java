/*
 * Response wrapper for goods bill category records, which arrive inside a paged ListData payload
 * and are returned as-is by getArrayData.
 */
package com.talverio.android.inventory.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.inventory.bean.GoodsBillCategoryModel;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayGoodsBillCategoryResData extends ResponseData {

    private ListData data;


    public ArrayList<GoodsBillCategoryModel> getArrayData() {
        return data.array;
    }



    private class ListData extends ArrayPageData {
        ArrayList<GoodsBillCategoryModel> array;
    }
}
