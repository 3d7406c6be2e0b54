/*
 * A plain read-only record of a code, an intro text and an image reference, listed by
 * ArrayRoleFileResData.
 */
package com.smart.android.filecenter.model;

import com.talverio.android.user.bean.Base;

public class RoleFileModel extends Base {
    private int code;
    private String intro;
    private String image;

    public int getCode() {
        return code;
    }

    public String getIntro() {
        return intro;
    }

    public String getImage() {
        return image;
    }
}
