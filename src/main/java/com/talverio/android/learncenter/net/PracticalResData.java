package com.talverio.android.learncenter.net;

import com.ralmelin.android.learncenter.common.net.old.net.dto.Practical;
import com.xz.android.net.ResponseData;

/**
 * Response carrying one Practical in its data field.
 */
public class PracticalResData extends ResponseData {

    private Practical data;

    public Practical getData() {
        return data;
    }
}
