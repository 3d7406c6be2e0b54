package com.smart.android.dialog;

import android.content.Context;
import android.os.Looper;

/**
 * Small helpers of the dialog package: the main-thread check of BaseDialog and dp to px.
 */
class Utils {

    static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
