/*
 * Gives RecyclerView adapters a single-layout base: subclasses supply getLayoutId and onBindItem,
 * and every row is inflated from that layout into a BaseHolder whatever the view type. The adapter
 * keeps the caller's list reference for its item count and tracks one selected position, -1 for
 * none, which subclasses can read while binding.
 */
package com.talverio.android.inventory.widget;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseViewAdapter<T> extends RecyclerView.Adapter {

    private Context context;
    private List<T> data;
    private int selectedPosition = -1;

    public BaseViewAdapter(Context context, List<T> datas) {
        this.context = context;
        this.data = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns a BaseHolder; an override returning another
        // holder type would fail here.
        bindHolder((BaseHolder) holder, position);

    }

    protected abstract void onBindItem(BaseHolder holder, int position);

    /**
     * 创建ViewHolder
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    /**
     * 绑定ViewHolder
     */
    public void bindHolder(BaseHolder holder, int position) {
        onBindItem(holder, position);
    }

    public abstract int getLayoutId();

    @Override
    public int getItemCount() {
        return data.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Refreshes every row, so bind code can compare each position with getSelectedPosition.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private SparseArray<View> views = new SparseArray<>();

        public BaseHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        /**
         * Looks a child up once per id and caches it, so rebinding a recycled row skips
         * findViewById; the return type follows the caller's assignment, and a mismatch fails with
         * ClassCastException there.
         */
        public <T extends View> T findView(int id) {
            View childView = views.get(id);
            if (childView == null) {
                childView = rootView.findViewById(id);
                views.put(id, childView);
            }
            return (T) childView;
        }
    }
}
