package com.smart.android.ui.utils;

import android.widget.TextView;

/**
 * View helpers of the shared screens (the teaching and chip centres' sex marks after a name).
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
}
