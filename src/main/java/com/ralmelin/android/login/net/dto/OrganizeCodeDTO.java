package com.ralmelin.android.login.net.dto;

import com.talverio.android.user.bean.Base;

/**
 * An organization code as the server sends it ({"value": "..."}).
 */
public class OrganizeCodeDTO extends Base {
    private static final long serialVersionUID = 1L;

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
