/*
 * Exposes the page info and item list of a page of notifications; both are null when the response
 * carried no data object.
 */
package com.cybelio.android.net.data;

import com.cybelio.android.model.MessageNotifyModel;
import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

/**
 * The server's envelope around one page of notifications.
 */
public class ArrayMessageNotifyResData extends ResponseData {

    private class ListData extends ArrayPageData {
        ArrayList<MessageNotifyModel> array;
    }

    /**
     * May be null; both getters then return null instead of throwing.
     */
    private ListData data;

    public PageInfo getPageInfo() {
        return data == null ? null : data.getPageInfo();
    }

    public ArrayList<MessageNotifyModel> getArrayData() {
        return data == null ? null : data.array;
    }
}
