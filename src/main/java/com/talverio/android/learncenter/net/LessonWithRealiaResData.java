package com.talverio.android.learncenter.net;

import com.ralmelin.android.learncenter.common.net.old.net.dto.LessonWithRealia;
import com.xz.android.net.ResponseData;

/**
 * Response carrying one LessonWithRealia in its data field.
 */
public class LessonWithRealiaResData extends ResponseData {

    private LessonWithRealia data;

    public LessonWithRealia getData() {
        return data;
    }
}
