/*
 * Describes a job position by its display name and a numeric roleId.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

/**
** @简述: 职位
*/
public class PostModel extends Base {

    private String name;
    private long roleId;

    public String getName() {
        return name;
    }

    public long getRoleId() {
        return roleId;
    }
}
