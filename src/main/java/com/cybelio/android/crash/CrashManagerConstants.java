/*
 * Reads the Android release, device maker and model, package name and app version once, from Build
 * and the package manager, into static strings.
 */
package com.cybelio.android.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * App and device facts printed at the top of each crash log; filled by CrashManager.init.
 */
public class CrashManagerConstants {
    public static String APP_PACKAGE;
    public static String APP_VERSION;
    public static String ANDROID_VERSION;
    public static String PHONE_MANUFACTURER;
    public static String PHONE_MODEL;

    static void load(Context context) {
        ANDROID_VERSION = Build.VERSION.RELEASE;
        PHONE_MANUFACTURER = Build.MANUFACTURER;
        PHONE_MODEL = Build.MODEL;
        APP_PACKAGE = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For example, versionName 2.1 with versionCode 21 gives "2.1 (21)".
            APP_VERSION = info.versionName + " (" + info.versionCode + ")";
        } catch (Exception e) {
            // A failed package lookup leaves the version as "unknown", so the error does not
            // propagate out of load.
            APP_VERSION = "unknown";
        }
    }
}
