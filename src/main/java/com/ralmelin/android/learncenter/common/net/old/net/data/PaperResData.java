/*
 * Response wrapper whose data field holds one Paper; getData returns it unchanged, null if never
 * filled.
 */
package com.ralmelin.android.learncenter.common.net.old.net.data;

import com.ralmelin.android.learncenter.common.net.old.net.dto.Paper;
import com.xz.android.net.ResponseData;

public class PaperResData extends ResponseData {
    private Paper data;

    public Paper getData() {
        return data;
    }
}
