/*
 * Gives access to the PhotoUniqueTag list from a response whose data object extends ArrayPageData.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.teachcenter.bean.PhotoUniqueTag;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayPhotoUniqueTagResData extends ResponseData {
    /**
     * Private and never assigned in this class, so its value comes from outside it.
     */
    private ListData data;
    private class ListData extends ArrayPageData {
        ArrayList<PhotoUniqueTag> array;
    }
    public ArrayList<PhotoUniqueTag> getArrayData() {
        return data.array;
    }
}
