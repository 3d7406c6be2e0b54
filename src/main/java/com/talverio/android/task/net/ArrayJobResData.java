/*
 * Maps a paged job-list response: a data object whose array holds TaskJob items and whose page
 * info comes from ArrayPageData.
 */
package com.talverio.android.task.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.task.bean.TaskJob;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayJobResData extends ResponseData {
    private ListData data;

    public PageInfo getPageInfo() {
        if (data == null) {
            return null;
        }
        return data.getPageInfo();
    }

    /**
     * Returns null, not an empty list, when the response had no data object; fetchJobs passes that
     * result on unchanged.
     */
    public ArrayList<TaskJob> getArrayData() {
        if (data == null) {
            return null;
        }
        return data.array;
    }


    private class ListData extends ArrayPageData{
        ArrayList<TaskJob> array;
    }

}
