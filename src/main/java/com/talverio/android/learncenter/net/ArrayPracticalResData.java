/*
 * Hands callers the Practical list from a paged response payload, with no page-info accessor.
 */
package com.talverio.android.learncenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Practical;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

/**
 * Response holding a list of Practical inside its data payload.
 */
public class ArrayPracticalResData extends ResponseData {

    private ListData data;

    public ArrayList<Practical> getArrayData() {
        // Requires a data payload: when it is absent, this throws NullPointerException.
        return data.array;
    }

    private class ListData extends ArrayPageData {
        ArrayList<Practical> array;
    }
}
