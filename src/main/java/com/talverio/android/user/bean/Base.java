package com.talverio.android.user.bean;

import java.io.Serializable;

/**
 * Serializable base of the beans read from the server.
 */
public class Base implements Serializable {
    private static final long serialVersionUID = 1L;
}
