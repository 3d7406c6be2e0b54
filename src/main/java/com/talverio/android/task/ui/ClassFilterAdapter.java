/*
 * Shows a list of JobFilter rows where at most one can be checked at a time. The adapter keeps the
 * choice in selectedPosition; bindHolder stores each row's position in its checkbox tag, and the
 * holder's check handler reads that tag, updates selectedPosition and redraws every row so the old
 * choice is unchecked.
 */
package com.talverio.android.task.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverio.android.task.R;
import com.talverio.android.task.bean.JobFilter;

import java.util.List;

public class ClassFilterAdapter extends RecyclerView.Adapter {

    private List<JobFilter> filters;

    // -1 means nothing is selected
    private int selectedPosition = -1;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ClassFilterHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public ClassFilterHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassFilterHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_item_job_filter_clazz, parent, false));
    }

    public void bindHolder(@NonNull ClassFilterHolder holder, int position) {
        JobFilter filter = filters.get(position);
        holder.name.setText(filter.getName());

        // Every bind recomputes the checked state, so recycled rows never keep a stale check.
        holder.mCheckBox.setChecked(position == selectedPosition);
        holder.mCheckBox.setTag(position);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    class ClassFilterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView name;

        @BindView(R.id.checkbox)
        CheckBox mCheckBox;

        public ClassFilterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.checkbox)
        void check(View view) {

            int index = (int) view.getTag();
            // Clicking the selected row clears the choice to -1; clicking another row, say
            // position 2 while 0 is selected, moves it to 2.
            selectedPosition = index == selectedPosition ? -1 : index;

            // A full refresh is needed because the previously checked row must also be rebound.
            notifyDataSetChanged();
        }
    }
}
