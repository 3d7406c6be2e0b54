/*
 * Shows a fixed pair of status chips labelled from Job.STATUS_DESC and lets the user toggle one of
 * them on or off. The choice lives only in selectedPosition; a tap rebinds every row so the chosen
 * chip gets the yellow background.
 */
package com.talverio.android.task.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverio.android.task.R;
import com.talverio.android.task.bean.Job;

public class StatusFilterAdapter extends RecyclerView.Adapter {

    /**
     * A value of -1 means no chip is selected.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((H) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public H createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_item_job_filter, parent, false);
        return new H(view);
    }

    public void bindHolder(@NonNull H holder, int position) {
        // Labels are shifted by one and wrap: position 0 shows index 1, and position 1 shows index
        // 2, or index 0 if the array has two entries.
        holder.mTextView.setText(Job.STATUS_DESC[(position + 1) % Job.STATUS_DESC.length]);
        if (position == selectedPosition) {
            holder.mTextView.setBackgroundResource(R.drawable.lc_drawable_bg_yellow_radius_5);
        } else {
            holder.mTextView.setBackgroundResource(R.drawable.drawable_bg_f4_radius_5);
        }
        holder.mTextView.setTag(position);
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the bound position as an Integer, unboxed here.
                int position = (int) v.getTag();
                // Tapping the selected chip clears it, so at most one chip is ever highlighted.
                if (position == selectedPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever the length of STATUS_DESC.
        return 2;
    }


    class H extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTextView;

        H(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
