/*
 * Keeps a view's layout height equal to the height of the window's visible display frame, and
 * rechecks it on every global layout pass of the view's tree.
 */
package com.ralmelin.android.learncenter.discover.submit;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class AndroidBug54971Workaround {

    private View view;
    private int previousHeight;
    private ViewGroup.LayoutParams layoutParams;

    private AndroidBug54971Workaround(View view) {
        this.view = view;
        this.view.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> adjustHeight(computeVisibleHeight()));

        layoutParams = this.view.getLayoutParams();
    }

    /**
     * Registering the listener is the whole effect. The view tree observer holds that listener,
     * which keeps the instance alive.
     */
    public static void assistView(View view) {
        new AndroidBug54971Workaround(view);
    }

    /**
    * Height of the currently visible part of the window.
    */
    private int computeVisibleHeight() {
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        return frame.bottom - frame.top;
    }

    /**
     * Unchanged heights are skipped because requestLayout triggers another global layout pass,
     * which calls back here. previousHeight starts at 0, so the first nonzero height is applied.
     */
    private void adjustHeight(int visibleHeight) {
        if (visibleHeight != previousHeight) {
            layoutParams.height = visibleHeight;
            view.requestLayout();
            previousHeight = visibleHeight;
        }
    }
}
