// Stand-in for the Gensee live-class SDK (com.gensee.fastsdk, not served): the vendor live service.
// initConfiguration only keeps the application context; no live room is reachable here.
package com.gensee.fastsdk;

import android.content.Context;

public final class GenseeLive {

    private static Context appContext;

    private GenseeLive() {
    }

    public static void initConfiguration(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
