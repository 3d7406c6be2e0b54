package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.Course;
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
