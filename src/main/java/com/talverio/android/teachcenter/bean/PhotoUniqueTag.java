/*
 * Exposes a single photo URI as read-only; nothing in this class writes it.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

public class PhotoUniqueTag extends Base {

    private String photoURI;

    public String getPhotoURI() {
        return photoURI;
    }
}
