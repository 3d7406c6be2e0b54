/*
 * A server response that holds one page of DocumentModel entries and its paging info in a nested
 * data object, and gives back both even when that object is absent.
 */
package com.smart.android.filecenter.model;

import com.smart.android.ui.bean.ArrayPageData;
import com.smart.android.ui.bean.PageInfo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayDocumentResData extends ResponseData{
    private ListData data;

    private class ListData extends ArrayPageData{
        ArrayList<DocumentModel> array;
    }

    /**
     * Returns null when the response carried no data object; otherwise it delegates to the nested
     * list, which inherits its paging from ArrayPageData.
     */
    public PageInfo getPageInfo(){
        if(data==null){
            return null;
        }
        return data.getPageInfo();
    }

    /**
     * Returns an empty list when the response has no data.
     */
    public ArrayList<DocumentModel> getArrayData(){
        // If data is present but its array field was never filled, that null array is returned as
        // it is.
        return data == null ? new ArrayList<>() : data.array;
    }
}
