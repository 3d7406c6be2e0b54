/*
 * Turns global layout passes into keyboard show and hide events by comparing the window's visible
 * frame with the display height, and reports only changes to an OnKeyboardChangedListener.
 */
package com.ralmelin.android.login.ui.login.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private OnKeyboardChangedListener listener;

    private View view;

    private int keyboardHeight = 0;

    private final Rect visibleFrame;

    private final int minKeyboardHeight;

    public GlobalLayoutListener(View view, OnKeyboardChangedListener listener) {
        this.view = view;
        DisplayMetricsHolder.initIfNeeded(view.getContext().getApplicationContext());
        this.visibleFrame = new Rect();
        // A gap of 60 dp or less, which is 180 px at density 3, counts as no keyboard; the
        // conversion needs resource metrics, hence the init call above.
        this.minKeyboardHeight = (int) PixelUtil.dpToPx(60);
        this.listener = listener;
    }

    private void updateKeyboardState() {

        view.getRootView().getWindowVisibleDisplayFrame(visibleFrame);
        int displayHeight = DisplayMetricsHolder.getResourceMetrics().heightPixels;
        // A 1920 px tall display with a visible bottom of 1100 gives 820 px, which is reported as
        // a shown keyboard of that height.
        int keyboardHeightTmp = displayHeight - visibleFrame.bottom;

        // A new height above the threshold is reported again even while already shown, and hiding
        // is reported once, only after a height was recorded.
        if (this.keyboardHeight != keyboardHeightTmp && keyboardHeightTmp > minKeyboardHeight) {
            this.keyboardHeight = keyboardHeightTmp;
            if (listener != null) {
                listener.onKeyboardChanged(true, keyboardHeightTmp, visibleFrame.width(), visibleFrame.bottom);
            }

        } else if (this.keyboardHeight != 0 && keyboardHeightTmp <= minKeyboardHeight) {
            this.keyboardHeight = 0;
            if (listener != null) {
                listener.onKeyboardChanged(false, 0, visibleFrame.width(), visibleFrame.bottom);
            }
        }

    }

    @Override
    public void onGlobalLayout() {
        if(view == null)
            return;
        updateKeyboardState();
    }
}
