package com.cybelio.android;

import android.content.Context;

import com.cybelio.android.widget.TalveRioHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The app's own look for the shared pull-to-refresh views.
 */
public class DiffConfig {

    /** The default pull-to-refresh header: the app's animated header. */
    public static RefreshHeader createRefreshHeader(Context context) {
        return new TalveRioHeader(context);
    }
}
