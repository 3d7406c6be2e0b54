package com.talverio.android.learncenter.net;

import com.ralmelin.android.learncenter.common.net.old.net.dto.Course;
import com.xz.android.net.ResponseData;

/**
 * Response carrying one Course in its data field.
 */
public class CourseResData extends ResponseData {

    private Course data;

    public Course getData() {
        return data;
    }
}
