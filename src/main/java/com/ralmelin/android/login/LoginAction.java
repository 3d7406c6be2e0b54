/*
 * Opens the app's screens through implicit intents whose action is the application package name
 * plus a fixed suffix, so each screen is reached through an intent filter rather than a class
 * reference. startLogin reads the integer "LoginStyle" entry from the application meta-data to
 * pick one of three login actions, the other starters use one fixed suffix each, and any Bundle
 * given is copied into the intent extras.
 */
package com.ralmelin.android.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class LoginAction {

    public static void startLogin(Context context) {
        startLogin(context, null);
    }

    public static void startLogin(Context context, Bundle bundle) {
        // The "LoginStyle" meta-data selects which login screen is opened
        int style = 0;
        // If the package lookup fails the exception is swallowed and style stays 0, which selects
        // the default login action.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                style = info.metaData.getInt("LoginStyle", 0);
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        String action = "%s.login";
        // Example: with package "p" and LoginStyle 2 the action becomes "p.login_captcha"; a
        // missing entry or any value other than 1 or 2 gives "p.login".
        switch (style) {
            case 1:
                action = "%s.login2";
                break;
            case 2:
                action = "%s.login_captcha";
                break;
            default:
                break;
        }
        Intent intent = new Intent(String.format(action, context.getApplicationInfo().packageName));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void startMain(Context context) {
        startMain(context, null);
    }

    public static void startMain(Context context, Bundle bundle) {
        Intent intent = new Intent(String.format("%s.main", context.getApplicationInfo().packageName));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void startSplash(Context context, Bundle bundle) {
        Intent intent = new Intent(String.format("%s.splash", context.getApplicationInfo().packageName));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike the other starters this one takes no Bundle, so no extras are passed on.
     */
    public static void startIntro(Context context) {
        Intent intent = new Intent(String.format("%s.intro", context.getApplicationInfo().packageName));
        context.startActivity(intent);
    }

}
