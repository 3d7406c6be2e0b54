/*
 * Builds two RecyclerViews in a horizontal row, with the categories taking a quarter of the width
 * and the items three quarters. The two lists stay in step through tags: an item belongs to the
 * header whose BaseLinkBean tag equals its own. setData must run before either notify method,
 * because it creates the adapters those methods use, and it also adds a MeiTuanItem decoration to
 * the items list. Tapping a category selects it and scrolls to its first item, and scrolling the
 * items selects the category of the first visible one.
 */
package com.talverio.android.inventory.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Two linked lists side by side: the categories (BindData headers, rows of layout
 * getHeaderLayoutId()) on the left, the items (BindData items, rows of layout getItemLayoutId()) on
 * the right under floating category titles (MeiTuanItem). Tapping a category scrolls the items to
 * its first one; scrolling the items selects their category.
 */
public class LinkListview extends LinearLayout {

    private final RecyclerView left;
    private final RecyclerView right;
    private final LinearLayoutManager rightManager;
    private BindData bindData;
    private BaseViewAdapter leftAdapter;
    private BaseViewAdapter rightAdapter;

    public LinkListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        left = new RecyclerView(context);
        left.setLayoutManager(new LinearLayoutManager(context));
        addView(left, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        right = new RecyclerView(context);
        rightManager = new LinearLayoutManager(context);
        right.setLayoutManager(rightManager);
        addView(right, new LayoutParams(0, LayoutParams.MATCH_PARENT, 3));
        right.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int first = rightManager.findFirstVisibleItemPosition();
                List items = bindData == null ? null : bindData.getItems();
                // Ignores the scroll in three cases: no item is visible (-1), setData has not yet
                // run, or the list has shrunk below the first visible position.
                if (first < 0 || items == null || first >= items.size()) {
                    return;
                }
                int category = categoryOf(items.get(first));
                // setSelectedPosition is called only when the category actually changes, not on
                // every scroll step within one group. An item with no matching header (-1) leaves
                // the selection as it was.
                if (category >= 0 && category != leftAdapter.getSelectedPosition()) {
                    leftAdapter.setSelectedPosition(category);
                }
            }
        });
    }

    public void setData(BindData data) {
        this.bindData = data;
        leftAdapter = new BaseViewAdapter(getContext(), data.getHeaders()) {
            @Override
            protected void onBindItem(BaseHolder holder, int position) {
                Object category = bindData.getHeaders().get(position);
                bindData.bindCategory(holder, position, category);
                if (position == getSelectedPosition()) {
                    bindData.bindCategorySelected(holder, position, category);
                } else {
                    bindData.bindCategoryUnselected(holder, position, category);
                }
                // The position is read when the row is clicked, not when it was bound, so a row
                // that has moved since binding still selects its current category. select rejects
                // NO_POSITION (-1).
                holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
            }

            @Override
            public int getLayoutId() {
                return bindData.getHeaderLayoutId();
            }
        };
        rightAdapter = new BaseViewAdapter(getContext(), data.getItems()) {
            @Override
            protected void onBindItem(BaseHolder holder, int position) {
                bindData.bindItem(holder, position, bindData.getItems().get(position));
            }

            @Override
            public int getLayoutId() {
                return bindData.getItemLayoutId();
            }
        };
        left.setAdapter(leftAdapter);
        right.setAdapter(rightAdapter);
        right.addItemDecoration(new MeiTuanItem(getContext(), data));
    }

    /** The lists were reloaded: the first category is selected again. */
    public void notifyDataChanged() {
        leftAdapter.setSelectedPosition(bindData.getHeaders().isEmpty() ? -1 : 0);
        rightAdapter.notifyDataSetChanged();
    }

    /** Only the items' values changed (e.g. chosen counts). */
    public void notifyItemsChanged() {
        rightAdapter.notifyDataSetChanged();
    }

    private void select(int category) {
        if (category < 0) {
            return;
        }
        leftAdapter.setSelectedPosition(category);
        // Scrolls so that the first item carrying the category's tag sits at the top (offset 0).
        // If no item carries the tag, or the header is not a BaseLinkBean, the selection changes
        // but the items stay where they are.
        String tag = tagOf(bindData.getHeaders().get(category));
        List items = bindData.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (tag != null && tag.equals(tagOf(items.get(i)))) {
                rightManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    private int categoryOf(Object item) {
        String tag = tagOf(item);
        List headers = bindData.getHeaders();
        for (int i = 0; i < headers.size(); i++) {
            // This is a linear search over the headers and runs on each scroll step. When tags
            // repeat, the first header with the tag wins.
            if (tag != null && tag.equals(tagOf(headers.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An object that is not a BaseLinkBean has no tag, and both searches require a non-null tag,
     * so such an object never matches anything.
     */
    private static String tagOf(Object o) {
        return o instanceof BaseLinkBean ? ((BaseLinkBean) o).tagStr() : null;
    }
}
