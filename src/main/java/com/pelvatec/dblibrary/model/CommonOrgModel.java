package com.pelvatec.dblibrary.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One organisation of a person in /relation/info: its name and the person's work number and
 * e-mail there. choosed marks the one shown.
 */
@Keep
public class CommonOrgModel implements Serializable {

    private String organizeName;

    private String number;

    private String email;

    private boolean choosed;

    public String getOrganizeName() {
        return organizeName;
    }

    public String getNumber() {
        return number;
    }

    public String getEmail() {
        return email;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
