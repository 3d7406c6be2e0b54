/*
 * Holds one process-wide switch, written through setEnabled and readable directly.
 */
package com.smart.android.leaguer;

public class LeaguerHelper {

    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        LeaguerHelper.enabled = enabled;
    }
}
