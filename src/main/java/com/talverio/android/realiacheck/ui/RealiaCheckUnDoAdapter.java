/*
 * Lists spot-check items in a RecyclerView with the detail row layout, filling in only the name
 * and place and hiding the standard, feedback, image list and remark views. The list is held by
 * reference, not copied, so changes made to the caller's list appear after the adapter is
 * notified.
 */
package com.talverio.android.realiacheck.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.realiacheck.R;
import com.talverio.android.realiacheck.bean.RealiaCheckItem;

import java.util.List;

/**
 * The items of a spot check that can no longer be answered (status 105): name and place only.
 */
public class RealiaCheckUnDoAdapter extends RecyclerView.Adapter<RealiaCheckUnDoAdapter.Holder> {

    private final List<RealiaCheckItem> items;

    public RealiaCheckUnDoAdapter(List<RealiaCheckItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_layout_item_realia_check_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RealiaCheckItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.getRealiaName());
        ((TextView) holder.itemView.findViewById(R.id.tv_position)).setText(item.getRealiaLocation());
        // These views are part of the shared row layout, and hiding them on every bind leaves only
        // the two texts, whatever state a recycled row was in.
        holder.itemView.findViewById(R.id.tv_standard).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.ll_feedback).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.recycler_view_image).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.et_remark).setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps no view references, so onBindViewHolder looks each view up again with findViewById on
     * every bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
