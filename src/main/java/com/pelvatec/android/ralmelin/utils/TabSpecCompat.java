package com.pelvatec.android.ralmelin.utils;

import android.view.View;
import android.widget.TabHost;

/**
 * Build aid, not app logic: the Kotlin compiler of this build reads class files with
 * -Xuse-old-class-files-reading (the AAR classes need it), and that reader shows no members of the
 * framework's inner classes such as TabHost.TabSpec. MainActivity sets its tab indicators here,
 * through the same TabSpec.setIndicator(View).
 */
public final class TabSpecCompat {
    private TabSpecCompat() {
    }

    public static TabHost.TabSpec setIndicator(TabHost.TabSpec spec, View view) {
        return spec.setIndicator(view);
    }
}
