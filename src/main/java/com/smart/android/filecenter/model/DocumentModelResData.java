package com.smart.android.filecenter.model;

import com.xz.android.net.ResponseData;

/**
 * Response wrapper whose body is one document (the one added or deleted).
 */
public class DocumentModelResData extends ResponseData {

    private DocumentModel data;

    public DocumentModel getData() {
        return data;
    }
}
