/*
 * Maps the type-filter list response into JobTypeFilter items.
 */
package com.talverio.android.task.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.task.bean.JobTypeFilter;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class ArrayJobTypeFilterResData extends ResponseData {
    private ListData data;

    /**
     * Missing data gives a new empty ArrayList; a present data object returns its array as parsed.
     */
    public List<JobTypeFilter> getArrayData() {
        return data == null ? new ArrayList<>() : data.array;
    }


    private class ListData extends ArrayPageData{
        List<JobTypeFilter> array;
    }

}
