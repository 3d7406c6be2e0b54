package com.smart.android.workbench.net.model;

import com.xz.android.net.ResponseData;

/**
 * Response wrapper whose data is one FormTaskModel.
 */
public class FormTaskResData extends ResponseData {

    private FormTaskModel data;

    public FormTaskModel getData() {
        return data;
    }
}
