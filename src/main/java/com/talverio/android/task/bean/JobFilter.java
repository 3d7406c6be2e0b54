/*
 * Holds a filter entry's numeric id and display name, read through two getters.
 */
package com.talverio.android.task.bean;

import com.talverio.android.user.bean.Base;

public class JobFilter extends Base{

    private long id;
    private String name;


    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
