package com.cybelio.android.model;

import com.talverio.android.user.bean.Base;

/**
 * A person on a task notification: an executor or one who gets a copy (avatar URL and name).
 */
public class CopyUserModel extends Base {
    private String avatar;
    private String name;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}
