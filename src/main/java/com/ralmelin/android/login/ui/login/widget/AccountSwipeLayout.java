/*
 * Extends the swipe row so that each animated swipe also reports open or closed to one listener
 * and records that state for isOpened.
 */
package com.ralmelin.android.login.ui.login.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AccountSwipeLayout extends SwipeLinearLayout {

    private boolean opened = false;

    private OnScrollListener scrollListener;

    /**
     * Target 0 animates to the full scroll that reveals the second child and counts as opened, and
     * any other target counts as closed. The opened flag changes only when a listener is set, so
     * without one isOpened stays false.
     */
    @Override
    public void smoothSwipeTo(int position) {
        super.smoothSwipeTo(position);
        if (position == 0) {
            if (scrollListener != null) {
                scrollListener.onOpened(this);
                opened = true;
            }
        } else {
            if (scrollListener != null) {
                scrollListener.onClosed(this);
                opened = false;
            }
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {

        void onClosed(AccountSwipeLayout view);

        void onOpened(AccountSwipeLayout view);
    }

    public AccountSwipeLayout(Context context) {
        super(context);
    }

    public AccountSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountSwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isOpened() {
        return opened;
    }
}
