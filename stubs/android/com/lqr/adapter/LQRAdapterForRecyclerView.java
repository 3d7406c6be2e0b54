// Stand-in for LQRAdapterLibrary (JitPack, not served): a RecyclerView adapter over a list, each item
// inflated from one layout and filled by convert(holder, item, position).
package com.lqr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each holder is inflated from the one default layout, whatever the view type. A tap reports the
 * holder's adapter position to whichever listener is set at that moment. Header and footer views
 * go to a wrapper adapter that is created on first use and reused afterwards.
 */
public abstract class LQRAdapterForRecyclerView<T> extends RecyclerView.Adapter<LQRViewHolderForRecyclerView> {

    protected Context mContext;
    protected List<T> mData;
    protected int mDefaultLayoutId;
    private OnItemClickListener onItemClickListener;
    private LQRHeaderAndFooterAdapter headerAndFooterAdapter;

    public LQRAdapterForRecyclerView(Context context, List<T> data, int defaultLayoutId) {
        mContext = context;
        mData = data == null ? new ArrayList<T>() : data;
        mDefaultLayoutId = defaultLayoutId;
    }

    public abstract void convert(LQRViewHolderForRecyclerView helper, T item, int position);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public LQRViewHolderForRecyclerView onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mDefaultLayoutId, parent, false);
        final LQRViewHolderForRecyclerView holder = new LQRViewHolderForRecyclerView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, parent, v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LQRViewHolderForRecyclerView holder, int position) {
        convert(holder, mData.get(position), position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** The adapter wrapped with header and footer views; set that one on the RecyclerView. */
    public LQRHeaderAndFooterAdapter getHeaderAndFooterAdapter() {
        if (headerAndFooterAdapter == null) {
            headerAndFooterAdapter = new LQRHeaderAndFooterAdapter(this);
        }
        return headerAndFooterAdapter;
    }

    public void addHeaderView(View headerView) {
        getHeaderAndFooterAdapter().addHeaderView(headerView);
    }

    public void addFooterView(View footerView) {
        getHeaderAndFooterAdapter().addFooterView(footerView);
    }
}
