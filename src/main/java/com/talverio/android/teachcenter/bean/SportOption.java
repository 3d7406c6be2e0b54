/*
 * Holds one sport aspect to rate: its name, a type code and the SportLevel choices offered for it.
 * It has plain getters and setters, with no checks.
 */
package com.talverio.android.teachcenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

/**
 * One rated aspect of a sport (type 0 participation, 1 intensity) with its levels.
 */
public class SportOption extends Base {
    private String name;
    private int type;
    /**
     * Null until it is set or read from the server; no empty list is created by default.
     */
    private List<SportLevel> sportLevels;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SportLevel> getSportLevels() {
        return sportLevels;
    }

    public void setSportLevels(List<SportLevel> sportLevels) {
        this.sportLevels = sportLevels;
    }
}
