package com.smart.android.ui.utils;

import android.widget.TextView;

/**
 * Small view helpers of the staff screens.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /** An icon right of the text (e.g. the sex mark after a name); 0 removes it. */
    public static void setCompoundIcon(TextView view, int iconRes) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
    }
}
