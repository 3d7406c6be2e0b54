package com.talverio.android.learncenter.net;

import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.xz.android.net.ResponseData;

/**
 * Response carrying one Paper in its data field.
 */
public class PaperResData extends ResponseData {

    private Paper data;

    public Paper getData() {
        return data;
    }
}
