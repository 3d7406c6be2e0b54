/*
 * Puts a vertical RecyclerView inside a FrameLayout that serves as the pull-to-refresh content, so
 * an empty-state TextView can be stacked over the list later. The empty view exists only after
 * initEmptyView. Text, image, colour and size given before then are kept in fields and applied at
 * that point; later changes apply at once. Visibility follows the adapter: setAdapter moves a data
 * observer from the old adapter to the new one, and the observer re-checks the item count.
 */
package com.smart.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull-to-refresh RecyclerView with an empty view (a text under an image) shown while the
 * adapter holds no item.
 */
public class PullRefreshRecyclerListView extends PullRefreshView {

    private RecyclerView listView;
    private FrameLayout contentView;
    private TextView emptyView;
    private String emptyText;
    private int emptyResId;
    private int emptyTextColorRes;
    private int emptyTextSize;

    /**
     * Only change, insert and remove are handled; range changes and moves leave the item count as
     * it is.
     */
    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public PullRefreshRecyclerListView(Context context) {
        this(context, null);
    }

    public PullRefreshRecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = new FrameLayout(context);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        contentView.addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getListView() {
        return listView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer is moved so an adapter swapped out no longer shows or hides the empty view.
        RecyclerView.Adapter old = listView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        listView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    /** Adds the (hidden) empty view over the list, with the text, image and style set so far. */
    public void initEmptyView() {
        // A second call does nothing, so there is never more than one empty view.
        if (emptyView != null || contentView == null) {
            return;
        }
        emptyView = new TextView(getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setCompoundDrawablePadding((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        emptyView.setVisibility(View.GONE);
        // Added after the list, so it covers the same area and draws on top.
        contentView.addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyEmptyStyle();
        // Shows it at once if an adapter with no items is already set.
        updateEmptyView();
    }

    public TextView getEmptyView() {
        return emptyView;
    }

    public void setEmptyText(String text) {
        emptyText = text;
        applyEmptyStyle();
    }

    public void setEmptyResId(int drawableRes) {
        emptyResId = drawableRes;
        applyEmptyStyle();
    }

    /** @param colorRes a colour resource */
    public void setEmptyViewTextColor(int colorRes) {
        emptyTextColorRes = colorRes;
        applyEmptyStyle();
    }

    /** @param size in sp */
    public void setEmptyViewTextSize(int size) {
        emptyTextSize = size;
        applyEmptyStyle();
    }

    private void applyEmptyStyle() {
        if (emptyView == null) {
            return;
        }
        emptyView.setText(emptyText);
        // Puts the image above the text; a resource id of 0 removes it.
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, emptyResId, 0, 0);
        // A colour or size of 0 keeps the TextView's defaults, so either one can be left unset.
        if (emptyTextColorRes != 0) {
            emptyView.setTextColor(ContextCompat.getColor(getContext(), emptyTextColorRes));
        }
        if (emptyTextSize > 0) {
            emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, emptyTextSize);
        }
    }

    private void updateEmptyView() {
        RecyclerView.Adapter adapter = listView == null ? null : listView.getAdapter();
        if (emptyView != null && adapter != null) {
            // With no adapter, the empty view keeps its visibility, which is GONE straight after
            // initEmptyView.
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
