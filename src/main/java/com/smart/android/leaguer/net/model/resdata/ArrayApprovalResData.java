/*
 * Response wrapper for a paged list of approvals: the payload is parsed into the private ListData,
 * and its page info and item array are read through getters that check for null.
 */
package com.smart.android.leaguer.net.model.resdata;

import com.smart.android.leaguer.net.model.ApprovalModel;
import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayApprovalResData extends ResponseData {

    private class ListData extends ArrayPageData {

        ArrayList<ApprovalModel> array;
    }

    private ListData data;

    /**
     * Returns null rather than an empty PageInfo when the response carried no data object.
     */
    public PageInfo getPageInfo() {
        if (data == null)
            return null;
        return data.getPageInfo();
    }

    /**
     * Returns an empty list when the response has no data.
     */
    public ArrayList<ApprovalModel> getArrayData() {
        return data == null ? new ArrayList<>() : data.array;
    }
}
