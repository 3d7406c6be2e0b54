package com.smart.android.workbench.net.model;

import com.xz.android.net.ResponseData;

/**
 * Response wrapper whose data is one AssessScoreModel.
 */
public class AssessScoreResData extends ResponseData {

    private AssessScoreModel data;

    public AssessScoreModel getData() {
        return data;
    }
}
