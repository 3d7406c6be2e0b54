package com.talverio.android.frame;

public class AppBuildConfig {
    /**
     * Public, mutable and static, so any caller can change it at runtime.
     */
    public static boolean enabled = true;

    /**
     * Debug logging; off in the app.
     */
    public static final boolean DEBUG = false;

}
