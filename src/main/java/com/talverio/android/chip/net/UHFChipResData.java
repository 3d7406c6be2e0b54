package com.talverio.android.chip.net;

import com.talverio.android.chip.bean.UHFChip;
import com.xz.android.net.ResponseData;

/**
 * Response wrapper for one chip (whose chip a read tag is).
 */
public class UHFChipResData extends ResponseData {

    private UHFChip data;

    public UHFChip getData() {
        return data;
    }
}
