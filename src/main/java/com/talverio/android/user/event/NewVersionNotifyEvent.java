/*
 * Serializable event holding one shared anonymous Version instance; the Version interface declares
 * no methods.
 */
package com.talverio.android.user.event;

import java.io.Serializable;

public class NewVersionNotifyEvent implements Serializable {

    private static final long serialVersionUID = 1L;
    public static Version VERSION = new Version() {
    };

    public interface Version {

    }
}
