package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.Practical;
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
