/*
 * Response wrapper returning the list of Organize entries held in the array field of its nested
 * paged ListData payload.
 */
package com.talverio.android.inventory.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.user.bean.Organize;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayOrganizeResData extends ResponseData {

    private ListData data;


    public ArrayList<Organize> getArrayData() {
        return data.array;
    }



    private class ListData extends ArrayPageData {
        ArrayList<Organize> array;
    }
}
