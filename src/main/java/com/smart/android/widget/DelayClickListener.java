package com.smart.android.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click in 500 ms, so a double tap acts once.
 */
public abstract class DelayClickListener implements View.OnClickListener {

    private static final long DELAY = 500;
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= DELAY) {
            lastClick = now;
            onDelayClick(v);
        }
    }

    public abstract void onDelayClick(View view);
}
