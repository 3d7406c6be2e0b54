/*
 * Holds device and app details in package-visible static fields, which collectDeviceInfo fills and
 * ExceptionHandler reads when it writes a crash log.
 */
package com.pelvatec.android.ralmelin.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class CrashManagerConstants {
    static String versionInfo;
    static String packageName;
    static String osVersion;
    static String deviceModel;
    static String manufacturer;

    public static void collectDeviceInfo(Context context) {

        // Get information about OS
        osVersion = Build.VERSION.RELEASE;

        deviceModel = Build.MODEL;
        manufacturer = Build.MANUFACTURER;

        // get App versionInfo
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            // Example: versionCode 12 and versionName "1.2.0" give
            // "versionCode=12,versionName=1.2.0".
            versionInfo = "versionCode=" + packageInfo.versionCode + ",versionName=" + packageInfo.versionName;
            packageName = packageInfo.packageName;

        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, versionInfo and packageName keep their earlier values (null on
            // a first call), and the crash log then prints "null" for them.
            e.printStackTrace();
        }
    }
}
