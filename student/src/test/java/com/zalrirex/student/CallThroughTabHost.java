package com.zalrirex.student;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own code: Robolectric's built-in shadow keeps the tabs in
 * a list of its own, so the tab bar stays blank and a tap switches nothing. For the launcher and
 * the tests that switch tabs: {@code @Config(shadows = {CallThroughTabHost.class, CallThroughTabHost.Spec.class})}.
 */
@Implements(TabHost.class)
public class CallThroughTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
