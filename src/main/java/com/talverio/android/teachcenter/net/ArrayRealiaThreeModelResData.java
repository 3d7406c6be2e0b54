/*
 * Holds a response whose data object extends ArrayPageData and carries a list typed as RealiaTwo,
 * which getArrayData returns.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.teachcenter.bean.RealiaTwo;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayRealiaThreeModelResData extends ResponseData {
    private ListData data;
    private class ListData extends ArrayPageData {
        ArrayList<RealiaTwo> array;
    }
    public ArrayList<RealiaTwo> getArrayData() {
        // Needs data to be set.
        return data.array;
    }
}
