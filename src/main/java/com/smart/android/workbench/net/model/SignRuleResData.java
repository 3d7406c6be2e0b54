package com.smart.android.workbench.net.model;

import com.xz.android.net.ResponseData;

/**
 * Response wrapper whose data is one SignRuleModel.
 */
public class SignRuleResData extends ResponseData {

    private SignRuleModel data;

    public SignRuleModel getData() {
        return data;
    }
}
