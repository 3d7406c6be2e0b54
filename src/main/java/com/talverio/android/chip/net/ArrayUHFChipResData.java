package com.talverio.android.chip.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.chip.bean.UHFChip;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

/**
 * Gson target for a student's chip list response, where the chips sit at data.array beside the
 * ArrayPageData fields. getArrayData needs data present.
 */
public class ArrayUHFChipResData extends ResponseData {

    private ListData data;

    private class ListData extends ArrayPageData {
        ArrayList<UHFChip> array;
    }

    public ArrayList<UHFChip> getArrayData() {
        return data.array;
    }
}
