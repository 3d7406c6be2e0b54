/*
 * Binds TaskJob rows for a list built on MyNiuBAdapter, which is given the layout id and a
 * JobHolder factory. Each row's background depends on the execute flag, the name and logo are
 * always filled, and the time line switches between a today form with only hours and minutes and a
 * full date form, by comparing the end time with the current time from GlobalInfo. The showStatus
 * choice is fixed per adapter at construction.
 */
package com.talverio.android.task.ui;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;
import com.talverio.android.task.R;
import com.talverio.android.task.bean.TaskJob;
import com.talverio.android.user.GlobalInfo;

import java.util.List;

/**
 * Job rows. With showStatus, a row shows the deadline and a colored status label; otherwise it
 * shows only the time line, marked overdue for status 105.
 */
public class JobAdapter extends MyNiuBAdapter<TaskJob> {

    private boolean showStatus = false;

    public JobAdapter(Context context, List<TaskJob> list, boolean showStatus) {
        super(context, list);
        this.showStatus = showStatus;
    }

    public JobAdapter(Context context, List<TaskJob> list) {
        this(context, list, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_job;
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new JobHolder(itemView);
    }

    /**
     * Colors indexed by status % 100, in the same order as TaskJob.STATUS, so the label and its
     * color come from one index; status 102 yields the third entry, green.
     */
    static final int[] statusColors = {
            R.color.job_status_orange
            ,
            R.color.job_status_orange,
            R.color.job_status_green,
            R.color.job_status_green,
            R.color.job_status_gray,
            R.color.job_status_red,
    };

    class JobHolder extends MyViewHolder<TaskJob> {
        @BindView(R.id.tv_job_name)
        TextView mJobName;

        @BindView(R.id.image_icon)
        ImageView mImageIcon;

        @BindView(R.id.tv_job_time)
        TextView mJobTime;

        @BindView(R.id.tv_job_status)
        TextView mJobStatus;

        @BindView(R.id.rl_container)
        RelativeLayout mRelativeLayout;

        JobHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, TaskJob taskJob) {
            // Executed jobs get the white card; others get the outlined one.
            mRelativeLayout.setBackgroundResource(taskJob.isExecute() ? R.drawable.drawable_bg_white_corners_5 :
                    R.drawable.drawable_bg_f6_stroke_ee_radius_5);
            mJobName.setText(taskJob.getName());
            ImageLoader.load(JobAdapter.this.getContext(), taskJob.getLogo(), mImageIcon);
            // With showStatus the status label is filled; without it, mJobStatus is left untouched
            // in this method.
            if (showStatus) {
                mJobTime.setTextColor(ContextCompat.getColor(JobAdapter.this.getContext(), R.color.color_99));
                // The end time is compared with the current time held in GlobalInfo's time info.
                if (DateTime.isSameDay(taskJob.getEndTime(), GlobalInfo.getInstance().getTimeInfo().currentTime())) {
                    mJobTime.setText(String.format("今天 %s 截止", new DateTime(taskJob.getEndTime()).format("HH:mm")));
                } else {
                    // Otherwise the pattern yyyy/MM/dd HH:mm gives the full date and time.
                    mJobTime.setText(String.format("%s 截止", new DateTime(taskJob.getEndTime()).format("yyyy/MM/dd HH:mm")));
                }
                mJobStatus.setText(taskJob.getUIStatus());
                // Same index as getUIStatus, so a status such as 103 shows the fourth label in the
                // fourth color.
                mJobStatus.setTextColor(ContextCompat.getColor(JobAdapter.this.getContext(), statusColors[taskJob.getStatus() % 100]));
            } else {
                // 105 is the overdue status
                if (taskJob.getStatus() == 105) {
                    // Overdue rows use a fixed red color instead of the color_99 resource used by
                    // the other branches.
                    mJobTime.setTextColor(Color.parseColor("#FFF23340"));
                    if (DateTime.isSameDay(taskJob.getEndTime(), GlobalInfo.getInstance().getTimeInfo().currentTime())) {
                        mJobTime.setText(String.format("今天 %s 已逾期", new DateTime(taskJob.getEndTime()).format("HH:mm")));
                    } else {
                        mJobTime.setText(String.format("%s 已逾期", new DateTime(taskJob.getEndTime()).format("yyyy/MM/dd HH:mm")));
                    }
                } else {
                    // Any other status in this branch shows the plain deadline text in color_99,
                    // as the showStatus branch does.
                    mJobTime.setTextColor(ContextCompat.getColor(JobAdapter.this.getContext(), R.color.color_99));
                    if (DateTime.isSameDay(taskJob.getEndTime(), GlobalInfo.getInstance().getTimeInfo().currentTime())) {
                        mJobTime.setText(String.format("今天 %s 截止", new DateTime(taskJob.getEndTime()).format("HH:mm")));
                    } else {
                        mJobTime.setText(String.format("%s 截止", new DateTime(taskJob.getEndTime()).format("yyyy/MM/dd HH:mm")));
                    }
                }
            }
        }
    }
}
