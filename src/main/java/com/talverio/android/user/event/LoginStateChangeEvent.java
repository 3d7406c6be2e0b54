/*
 * Defines two shared login-state constants as lambdas of the State interface: LOGOUT reports code
 * 40001 and LOGIN reports 0.
 */
package com.talverio.android.user.event;

import java.io.Serializable;

public class LoginStateChangeEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    public static State LOGOUT = () -> 40001;

    public static State LOGIN = () -> 0;

    public interface State {
        int getCode();
    }
}
