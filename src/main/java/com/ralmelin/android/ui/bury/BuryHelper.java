/*
 * Sends a named Umeng analytics event, attaching the extra map only when it has entries, and
 * reports any exception from the call to Umeng instead of throwing.
 */
package com.ralmelin.android.ui.bury;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public final class BuryHelper {

    public static void trackEvent(Context context, String id, Map<String, String> extra) {
        try {
            if (extra == null || extra.isEmpty()) {
                MobclickAgent.onEvent(context, id);
            } else {
                MobclickAgent.onEvent(context, id, extra);
            }
        } catch (Exception e) {
            MobclickAgent.reportError(context, e);
        }
    }

}
