/*
 * Response wrapper that unpacks a list of goods records from the array field of its nested paged
 * ListData payload, returning that list as-is.
 */
package com.talverio.android.inventory.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.inventory.bean.GoodsModel;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayGoodsResData extends ResponseData {

    private ListData data;


    public ArrayList<GoodsModel> getArrayData() {
        return data.array;
    }



    private class ListData extends ArrayPageData {
        ArrayList<GoodsModel> array;
    }
}
