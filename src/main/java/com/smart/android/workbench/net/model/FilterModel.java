package com.smart.android.workbench.net.model;

import java.io.Serializable;

/**
 * One choice of the approval filter: a status code or a type name, and whether it is picked.
 */
public class FilterModel implements Serializable {

    private String name;
    private int status;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
