/*
 * Gson target for the notice list response: the nested data object carries paging info and the
 * notice array, and both getters return null when the response has no data object.
 */
package com.talverio.android.notice.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.talverio.android.notice.bean.NoticeeModel;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayNoticeResData extends ResponseData {

    private class ListData extends ArrayPageData {

        ArrayList<NoticeeModel> array;
    }

    private ListData data;

    public PageInfo getPageInfo() {
        if (data == null) {
            return null;
        }
        return data.getPageInfo();
    }

    public ArrayList<NoticeeModel> getArrayData() {
        if (data == null) {
            return null;
        }
        return data.array;
    }
}
