package com.smart.android.workbench.net.model;

import com.smart.android.leaguer.net.model.ApprovalModel;
import com.xz.android.net.ResponseData;

/**
 * Response wrapper whose data is one ApprovalModel.
 */
public class ApprovalResData extends ResponseData {

    private ApprovalModel data;

    public ApprovalModel getData() {
        return data;
    }
}
