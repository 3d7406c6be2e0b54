/*
 * Serializable holder for a single uptoken string, with a getter and a toString that prints the
 * value verbatim.
 */
package com.talverio.android.user.bean;

import java.io.Serializable;

public class QiniuToken implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }

    @Override
    public String toString() {
        return "QiniuToken{" +
                "uptoken='" + uptoken + '\'' +
                '}';
    }
}
