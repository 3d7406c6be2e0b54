/*
 * Holds the application Context for this package. init stores it and sets Logger's debug flag. If
 * init was never called, getContext fetches the current Application through ActivityThread by
 * reflection and stores it with debug off; when that fails, it throws NullPointerException.
 */
package com.smart.android.utils;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public class Utils {

    private static Context appContext;

    public static void init(Context context,boolean isDebug) {
        appContext = context;
        Logger.setDebug(isDebug);
    }

    private static void init(Context context) {
        init(context,false);
    }

    public static Context getContext() {
        Context context = appContext;
        if (context != null) return context;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object object = activityThread.getMethod("currentActivityThread").invoke(null);
            Object application = activityThread.getMethod("getApplication").invoke(object);
            // Not caught by any of the catch clauses below, so this exception reaches the caller
            // directly with the same message.
            if (application == null) throw new NullPointerException("u should init first");
            init((Context) application);
            return appContext;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

}
