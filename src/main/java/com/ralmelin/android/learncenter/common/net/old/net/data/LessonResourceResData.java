/*
 * Response wrapper whose data field holds one LessonResource; getData returns it unchanged, or
 * null if never filled.
 */
package com.ralmelin.android.learncenter.common.net.old.net.data;

import com.ralmelin.android.learncenter.common.net.old.net.dto.LessonResource;
import com.xz.android.net.ResponseData;

public class LessonResourceResData extends ResponseData {
    private LessonResource data;

    public LessonResource getData() {
        return data;
    }
}
