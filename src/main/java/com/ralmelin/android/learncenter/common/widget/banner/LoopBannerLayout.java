/*
 * Wraps a horizontal RecyclerView that fills the frame, with a PagerSnapHelper so that scrolling
 * settles on one page. A self-reposting Runnable moves one page per tick and wraps to page 0 after
 * the last. onAttachedToWindow starts the loop and onDetachedFromWindow stops it, so it runs only
 * while the view is attached.
 */
package com.ralmelin.android.learncenter.common.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A banner: the adapter's pages side by side, one page at a time, moving on to the next page every
 * few seconds and back to the first after the last while the view is attached.
 */
public class LoopBannerLayout extends FrameLayout {

    private static final long INTERVAL_MS = 3000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    /**
     * Reposts itself on every run, even with no adapter or a single page, so an adapter set later
     * is picked up on the next tick without restarting the timer.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                int current = layoutManager.findFirstVisibleItemPosition();
                // Example with 4 pages: current 1 gives 2, and current 3 gives 4 >= 4, so 0.
                // NO_POSITION (-1), when nothing is laid out, gives 0.
                int target = current + 1 >= adapter.getItemCount() ? 0 : current + 1;
                recyclerView.smoothScrollToPosition(target);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public LoopBannerLayout(Context context) {
        this(context, null);
    }

    public LoopBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The pages of the banner. */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a repeated attach from queuing a second runnable, which would
        // double the paging speed.
        removeCallbacks(next);
        postDelayed(next, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
