package com.smart.android.ui.utils;

import android.widget.TextView;

/**
 * View helpers of the shared screens.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /**
     * Shows the drawable right of the text (0 removes it).
     */
    public static void setTextDrawable(TextView textView, int drawableRes) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    /** An icon right of the text (e.g. the sex mark after a name); 0 removes it. */
    public static void setCompoundIcon(TextView view, int iconRes) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
    }
}
