/*
 * Holds a course sign-up status; isNeedApply turns it into a three-state answer: true for status
 * 100, false for 101, and null when the status is missing or has any other value.
 */
package com.ralmelin.android.learncenter.common.net.dto;

import java.io.Serializable;

public class SignUpDTO implements Serializable {

    public long coursePersonId;
    public Integer status;
    private static final long serialVersionUID = 1L;

    private static Boolean isNeedApply(SignUpDTO signUpBean) {
        if (signUpBean == null || signUpBean.status == null) return null;

        if (signUpBean.status == 100) {
            return true;
        }
        if (signUpBean.status == 101) {
            return false;
        }
        return null;
    }

    public Boolean isNeedApply() {
        return isNeedApply(this);
    }
}
