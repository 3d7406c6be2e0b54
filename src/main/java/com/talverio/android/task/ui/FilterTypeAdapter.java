/*
 * Shows JobFilter rows as tappable labels where several can be selected at once. Selection lives
 * in a SparseIntArray keyed by row position, created lazily by getSelectedIds with every position
 * set to -1; tapping a row toggles between -1 and that filter's id, and bindHolder picks the
 * yellow or plain background from it.
 */
package com.talverio.android.task.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverio.android.task.R;
import com.talverio.android.task.bean.JobFilter;

import java.util.List;

public class FilterTypeAdapter extends RecyclerView.Adapter {

    private SparseIntArray selectedIds;
    private List<JobFilter> filters;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((FilterTypeHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    // maps position to the selected filter id; -1 marks an unselected position
    public SparseIntArray getSelectedIds() {

        if (selectedIds == null) {
            // Created on first use rather than at construction, sized from filters at that moment.
            selectedIds = new SparseIntArray(filters.size());

            for (int i = 0; i < filters.size(); i++) {
                selectedIds.put(i, -1);
            }
        }
        return selectedIds;
    }

    @NonNull
    public FilterTypeHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterTypeHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_item_job_filter, parent, false));
    }

    public void bindHolder(@NonNull FilterTypeHolder holder, int position) {
        JobFilter filter = filters.get(position);
        holder.mTextView.setText(filter.getName());
        // The default of -1 also covers positions absent from the map, treating them as
        // unselected.
        if (getSelectedIds().get(position, -1) != -1) {
            holder.mTextView.setBackgroundResource(R.drawable.lc_drawable_bg_yellow_radius_5);
        } else {
            holder.mTextView.setBackgroundResource(R.drawable.drawable_bg_f4_radius_5);
        }

        // The position rides in the view tag so the listener below knows which row was tapped.
        holder.mTextView.setTag(position);
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedPosition = (int) view.getTag();
                if (getSelectedIds().get(selectedPosition, -1) != -1) {
                    getSelectedIds().put(selectedPosition, -1);
                } else {
                    // The id is cast from long to int to fit the SparseIntArray; e.g. tapping
                    // position 3 with id 42 stores 3 -> 42.
                    getSelectedIds().put(selectedPosition, (int) filters.get(selectedPosition).getId());
                }
                // Redraws all rows so the tapped row's background reflects its new state.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    class FilterTypeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTextView;

        FilterTypeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }


}
