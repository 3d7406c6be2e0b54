/*
 * Stand-in for LitePal's LitePalApplication (org.litepal), written for this project: LitePal is
 * not served on Maven Central. An Application that keeps itself as the context LitePal opens
 * databases with.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
