package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.LessonPhase;
import com.xz.android.net.ResponseData;

/**
 * Response carrying one LessonPhase in its data field.
 */
public class LessonPhaseResData extends ResponseData {

    private LessonPhase data;

    public LessonPhase getData() {
        return data;
    }
}
