package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

/**
 * One level of a sport option: its code (100, 101, 102) and label.
 */
public class SportLevel extends Base {
    private int level;
    private String name;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
