/*
 * Holds a type filter's type, rule id and name; fetchJobsByNameAndFilter sends each type and rule
 * id as parallel JSON arrays.
 */
package com.talverio.android.task.bean;

import com.talverio.android.user.bean.Base;

public class JobTypeFilter extends Base{

    private int type;
    private long ruleId;
    private String name;


    public int getType() {
        return type;
    }

    public long getRuleId() {
        return ruleId;
    }

    public String getName() {
        return name;
    }
}
