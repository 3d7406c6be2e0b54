/*
 * Handles taps on push notifications. It reads the route in the "str" extra, which may be empty.
 * If the app's process is alive, it opens the route directly through RouterHelper. Otherwise it
 * starts SplashActivity with the same extra, so the route can be handled after start-up.
 */
package com.cybelio.android.vendor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cybelio.android.SplashActivity;
import com.smart.android.utils.AppUtils;
import com.smart.android.utils.Logger;
import com.talverio.android.task.ui.RouterHelper;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("str");
        Logger.i("url=:" + url);
        boolean runBg = AppUtils.isAppAlive(context, AppUtils.getPackageName(context));
        if (runBg) {
            RouterHelper.open(context, url);
        } else {
            Intent startInt = new Intent(context, SplashActivity.class);
            startInt.putExtra("str", url);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            startInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startInt);
        }
    }
}
