/*
 * A response wrapper whose nested data object holds a list of RoleFileModel entries; getArrayData
 * hands that list back directly.
 */
package com.smart.android.filecenter.model;

import com.smart.android.ui.bean.ArrayPageData;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayRoleFileResData extends ResponseData{
    private ListData data;

    private class ListData extends ArrayPageData{
        ArrayList<RoleFileModel> array;
    }

    /**
     * Reads data.array without a null check, unlike ArrayDocumentResData.getArrayData.
     */
    public ArrayList<RoleFileModel> getArrayData(){
        return data.array;
    }
}
