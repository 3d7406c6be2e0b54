/*
 * Shows a list of JobStatusFilter chips, each a single text view, and keeps one selected filter. A
 * tap stores the filter, rebinds every row so only the match is highlighted, then reports it to
 * the listener. The filter list is created lazily and filled from outside through getFilters(),
 * which returns the live list.
 */
package com.talverio.android.task.ui;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverio.android.task.R;
import com.talverio.android.task.bean.JobStatusFilter;

import java.util.ArrayList;
import java.util.List;

public class JobStatusFilterAdapter extends RecyclerView.Adapter {

    private List<JobStatusFilter> filters;
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * Null until the first tap; while null, every row uses the unselected style.
     */
    private JobStatusFilter selectedFilter;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilterHolder((FilterHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFilterHolder(parent, viewType);
    }

    /**
     * Callers change the returned list directly and must call notifyDataSetChanged themselves.
     */
    public List<JobStatusFilter> getFilters() {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        return filters;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public FilterHolder createFilterHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_job_status_filter, parent, false);
        return new FilterHolder(layout);
    }

    public void bindFilterHolder(final FilterHolder holder, int position) {
        JobStatusFilter filter = getFilters().get(position);
        holder.mTextView.setText(filter.getIntro());
        // Rows are compared to the selection through getCode(); a match gets the primary text
        // colour and yellow border, any other row gets grey text and the plain border.
        if (selectedFilter != null && selectedFilter.getCode() == filter.getCode()) {
            holder.mTextView.setTextColor(ContextCompat.getColor(holder.mTextView.getContext(), R.color.appColorPrimary));
            holder.mTextView.setBackgroundResource(R.drawable.drawable_bg_white_stroke_yellow_radius_5);
        } else {
            holder.mTextView.setTextColor(ContextCompat.getColor(holder.mTextView.getContext(), R.color.color_33));
            holder.mTextView.setBackgroundResource(R.drawable.drawable_bg_white_stroke_e2_radius_5);
        }
        // The tag carries the filter bound last, so a recycled view reports its present item when
        // tapped.
        holder.mTextView.setTag(filter);
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobStatusFilter filter = (JobStatusFilter) v.getTag();
                selectedFilter = filter;
                // The full rebind is what removes the old highlight; the listener is told only
                // afterwards.
                notifyDataSetChanged();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(filter);
                }
            }
        });
    }

    class FilterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTextView;

        public FilterHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills mTextView through the matching binding class, so the field
            // must not be private.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(JobStatusFilter filter);
    }

    @Override
    public int getItemCount() {
        return getFilters().size();
    }
}
