package com.smart.android.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Narrows the tabs of a TabLayout (and so its indicator, which is as wide as a tab) by start and
 * end margins in dp; setIndicatorMargin, setTabIndicatorMargin and setTabMargin are the names
 * callers use.
 */
public final class UIUtils {

    private UIUtils() {
    }

    public static void setIndicatorMargin(TabLayout tabLayout, int startDp, int endDp) {
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        int start = DisplayUtil.dp2px(tabLayout.getContext(), startDp);
        int end = DisplayUtil.dp2px(tabLayout.getContext(), endDp);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = start;
            params.rightMargin = end;
            params.setMarginStart(start);
            params.setMarginEnd(end);
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }

    public static void setTabIndicatorMargin(TabLayout tabLayout, int startDp, int endDp) {
        setIndicatorMargin(tabLayout, startDp, endDp);
    }

    public static void setTabMargin(TabLayout tabLayout, int startDp, int endDp) {
        setIndicatorMargin(tabLayout, startDp, endDp);
    }
}
