package com.smart.android.workbench.net.model;

import com.xz.android.net.ResponseData;

/**
 * Response wrapper whose data is one ProjectModel.
 */
public class ProjectModelResData extends ResponseData {

    private ProjectModel data;

    public ProjectModel getData() {
        return data;
    }
}
