package com.ralmelin.android.learncenter.common.utils;

import com.talverio.android.user.Frame;

public class StringRes {

    /**
     * Resolves the string through the context held by Frame, so callers need no Context. args fill
     * the format placeholders.
     */
    public static String getString2(int resId, Object... args) {
        return Frame.getInstance().getContext().getString(resId, args);
    }

}
