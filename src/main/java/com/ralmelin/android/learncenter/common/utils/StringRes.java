/*
 * Resolves string resources, formatted or plain, through the context held by the Frame singleton,
 * so callers need no Context of their own.
 */
package com.ralmelin.android.learncenter.common.utils;

import com.talverio.android.user.Frame;

public class StringRes {

    public static String getString2(int resId, Object... args) {
        return Frame.getInstance().getContext().getString(resId, args);
    }

    /** The same lookup as getString2. */
    public static String getString(int resId, Object... args) {
        return getString2(resId, args);
    }

    /** The string without format arguments. */
    public static String res(int resId) {
        return Frame.getInstance().getContext().getString(resId);
    }

}
