package com.talverio.android.learncenter.net;

import com.ralmelin.android.learncenter.common.net.old.net.dto.LessonResource;
import com.xz.android.net.ResponseData;

/**
 * Response carrying one LessonResource in its data field.
 */
public class LessonResourceResData extends ResponseData {

    private LessonResource data;

    public LessonResource getData() {
        return data;
    }
}
