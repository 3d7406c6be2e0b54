// Stand-in for LQRAdapterLibrary (JitPack, not served): shows header views, then the inner adapter's
// items, then footer views.
package com.lqr.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A view type of 100000 or more means the header at that offset, and 200000 or more means the
 * footer at that offset, so the inner adapter's types must stay below 100000. For example, with
 * two headers and five items, position 7 gets type 200000, which is footer 0. The inner adapter's
 * change events are forwarded shifted by the header count, and header and footer rows are never
 * bound.
 */
public class LQRHeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public LQRHeaderAndFooterAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(fullWidth(view));
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(fullWidth(view));
        notifyDataSetChanged();
    }

    // a header or footer row takes the list's width (one inflated with no parent has no layout params)
    private static View fullWidth(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public int getFootersCount() {
        return footerViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + innerAdapter.getItemCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return TYPE_HEADER + position;
        }
        int inner = position - getHeadersCount();
        if (inner < innerAdapter.getItemCount()) {
            return innerAdapter.getItemViewType(inner);
        }
        return TYPE_FOOTER + inner - innerAdapter.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footerViews.get(viewType - TYPE_FOOTER)) { };
        }
        if (viewType >= TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerViews.get(viewType - TYPE_HEADER)) { };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int inner = position - getHeadersCount();
        if (inner >= 0 && inner < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, inner);
        }
    }
}
