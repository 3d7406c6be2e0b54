// Stand-in for Tencent Bugly's crash report (a vendor crash-collection service): the app's own
// CrashManager still writes crash logs to the device; this stand-in uploads nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private static volatile String appId;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
    }
}
