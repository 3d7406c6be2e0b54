/*
 * Wraps a response whose data part holds a list of FinanceModel entries, alongside the paging
 * fields inherited from ArrayPageData; getArrayData hands back only that list.
 */
package com.smart.android.workbench.net.model;

import com.smart.android.ui.bean.ArrayPageData;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

/**
 * 财务类别数据
 */

public class ArrayFinanceModelResData extends ResponseData {

    private ListData data;

    public ArrayList<FinanceModel> getArrayData() {
        return data.array;
    }

    private class ListData extends ArrayPageData {
        ArrayList<FinanceModel> array;
    }

}
