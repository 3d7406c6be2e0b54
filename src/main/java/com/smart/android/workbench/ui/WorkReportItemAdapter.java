/*
 * Lists WorkReport entries in a RecyclerView, one row per entry with an icon and a name.
 * createReportHolder inflates the row layout and keeps the parent's context, which
 * bindReportHolder later uses to load icons. Views inside each holder are attached through
 * ButterKnife. An optional listener receives the clicked view and report, but only for rows bound
 * after the listener was set.
 */
package com.smart.android.workbench.ui;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.workbench.R;

import java.util.List;

public class WorkReportItemAdapter extends RecyclerView.Adapter {

    /**
     * Read at bind time, so rows bound before setOnItemClickListener keep no click handler.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Held by reference from the constructor; changes made by the caller appear only after the
     * adapter is notified.
     */
    private List<WorkReport> workReports;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(View view, WorkReport workReport);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public WorkReportItemAdapter(List<WorkReport> workReports) {
        this.workReports = workReports;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReportHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        bindReportHolder((ReportHolder) viewHolder, i);
    }

    public ReportHolder createReportHolder(ViewGroup parent, int viewType) {
        // Refreshed on every holder creation so icon loading in bindReportHolder has a context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wb_layout_item_report_work_space, parent, false);
        return new ReportHolder(view);
    }

    public void bindReportHolder(final ReportHolder viewHolder, final int i) {
        final WorkReport workReport = workReports.get(i);
        ImageLoader.loadIcon(context, workReport.getKey(), viewHolder.imageLogo, workReport.getIcon());
        viewHolder.mTitle.setText(workReport.getName());
        // The WorkReport is captured per bind, so a recycled row reports the item it currently
        // shows.
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view, workReport);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return workReports.size();
    }

    class ReportHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_logo)
        ImageView imageLogo;
        @BindView(R.id.tvtitle)
        TextView mTitle;
        /**
         * Holds the same view that was passed to the superclass.
         */
        View itemView;

        ReportHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills imageLogo and mTitle from the item view.
            ButterKnife.bind(this, itemView);
        }
    }
}
