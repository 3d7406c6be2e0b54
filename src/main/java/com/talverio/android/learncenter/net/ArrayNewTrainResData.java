/*
 * Wraps a paged list of NewTrain in the response envelope; both getters read the nested data
 * payload, and neither guards against its fields being empty.
 */
package com.talverio.android.learncenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.learncenter.bean.NewTrain;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

/**
 * Response holding a list of NewTrain inside its data payload.
 */
public class ArrayNewTrainResData extends ResponseData {

    private ListData data;

    public PageInfo getPageInfo() {
        if (data == null) return null;
        return data.getPageInfo();
    }

    public ArrayList<NewTrain> getArrayData() {
        // Without a payload a new empty list is returned; with a payload but no array the result
        // is null.
        return data == null ? new ArrayList<>() : data.array;
    }

    private class ListData extends ArrayPageData {
        ArrayList<NewTrain> array;
    }
}
