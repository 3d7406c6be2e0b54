package com.smart.android.workbench.net.model;

import com.xz.android.net.ResponseData;

/**
 * Response wrapper whose data is one SignDayModel.
 */
public class SignDayResData extends ResponseData {

    private SignDayModel data;

    public SignDayModel getData() {
        return data;
    }
}
