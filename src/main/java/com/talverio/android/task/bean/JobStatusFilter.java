/*
 * Holds a status filter's integer code and intro text; fetchJobsByNameAndFilter sends the codes as
 * statuses.
 */
package com.talverio.android.task.bean;

import com.talverio.android.user.bean.Base;

public class JobStatusFilter extends Base{

    private int code;
    private String intro;

    public int getCode() {
        return code;
    }

    public String getIntro() {
        return intro;
    }
}
