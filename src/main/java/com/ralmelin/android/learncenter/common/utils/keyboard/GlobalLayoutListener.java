/*
 * Detects the soft keyboard from layout passes. On each global layout it compares the screen
 * height with the bottom of the window's visible frame. It tells the listener only when the
 * keyboard appears, changes height or disappears.
 */
package com.ralmelin.android.learncenter.common.utils.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View anchorView;
    private OnKeyboardChangedListener keyboardListener;
    // value for dispatching keyboard changed event
    private final Rect visibleFrame;
    private final int keyboardThreshold;
    private int keyboardHeight = 0;

    public GlobalLayoutListener(View anchorView, OnKeyboardChangedListener listener) {
        this.anchorView = anchorView;
        Context context = anchorView.getContext();
        // Must run before dpToPx below, which reads the screen metrics this initializes.
        DisplayMetricsHolder.ensureInitialized(context.getApplicationContext());
        this.visibleFrame = new Rect();
        // Differences up to 60 dp count as no keyboard; at density 3 that is 180 px.
        this.keyboardThreshold = (int) PixelUtil.dpToPx(60);
        this.keyboardListener = listener;
    }

    /**
     * 根据可见区域计算键盘高度，变化时通知监听器。
     */
    private void dispatchKeyboardChange() {
        anchorView.getRootView().getWindowVisibleDisplayFrame(visibleFrame);
        DisplayMetrics metrics = DisplayMetricsHolder.getScreenMetrics();
        // For example, a 2000 px screen with visible bottom 1200 gives 800, reported as shown with
        // height 800. A repeated 800 sends nothing, and a bottom back at 2000 gives 0 and one
        // hidden event.
        int heightDiff = metrics.heightPixels - visibleFrame.bottom;
        if (keyboardHeight != heightDiff && heightDiff > keyboardThreshold) {
            keyboardHeight = heightDiff;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardChanged(true, heightDiff,
                        visibleFrame.width(), visibleFrame.bottom);
            }
        } else if (keyboardHeight != 0 && heightDiff <= keyboardThreshold) {
            keyboardHeight = 0;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardChanged(false, 0,
                        visibleFrame.width(), visibleFrame.bottom);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        if (anchorView == null) {
            return;
        }

        dispatchKeyboardChange();
    }

}
