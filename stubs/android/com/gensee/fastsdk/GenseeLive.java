// Stand-in for the Gensee live-class SDK (com.gensee.fastsdk, not served): the vendor live service.
// initConfiguration only keeps the application context; no live room is reachable here, so
// startLive and startVod only log the room they were asked for.
package com.gensee.fastsdk;

import android.content.Context;
import android.util.Log;

import com.gensee.entity.InitParam;
import com.gensee.fastsdk.core.GSFastConfig;

public final class GenseeLive {

    private static Context appContext;

    private GenseeLive() {
    }

    public static void initConfiguration(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void startLive(Context context, GSFastConfig config, InitParam param) {
        Log.i("GenseeLive", "live room " + (param == null ? null : param.domain + "/" + param.number) + " is not reachable");
    }

    public static void startVod(Context context, InitParam param, GSFastConfig config) {
        Log.i("GenseeLive", "replay " + (param == null ? null : param.domain + "/" + param.number) + " is not reachable");
    }
}
