package com.talverio.android.frame;

public class AppBuildConfig {
    /**
     * Public, mutable and static, so any caller can change it at runtime.
     */
    public static boolean enabled = true;

}
