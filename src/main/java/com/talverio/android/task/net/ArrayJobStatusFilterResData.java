/*
 * Maps the status-filter list response and exposes its array of JobStatusFilter.
 */
package com.talverio.android.task.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.task.bean.JobStatusFilter;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class ArrayJobStatusFilterResData extends ResponseData {
    private ListData data;

    /**
     * A missing data object yields a fresh empty list, unlike ArrayJobResData, which yields null.
     */
    public List<JobStatusFilter> getArrayData() {
        return data == null ? new ArrayList<>() : data.array;
    }


    private class ListData extends ArrayPageData{
        List<JobStatusFilter> array;
    }

}
