/*
 * RecyclerView adapter for a course's practical assignments, using a single row type.
 * onCreateViewHolder and onBindViewHolder pass work to typed helpers that create and fill
 * LessonViewHolder. Each row shows a numbered name and is styled by the teacher review status. A
 * tap passes the row's Practical to the optional OnOperateClickListener. The adapter keeps the
 * list reference it was given, so changes the caller makes show up after a notify.
 */
package com.talverio.android.learncenter.ui.course;

import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Practical;

import java.util.List;
import java.util.Locale;

public class CoursePracticalAdapter extends RecyclerView.Adapter {

    private List<Practical> practicals;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnOperateClickListener listener;

    CoursePracticalAdapter(List<Practical> practicals) {
        this.practicals = practicals;
    }

    public void setOnOperateClickListener(OnOperateClickListener listener) {
        this.listener = listener;
    }

    public @NonNull
    CoursePracticalAdapter.LessonViewHolder createLessonViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LessonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_lesson_practical, parent, false));
    }

    public void bindViewHolder(@NonNull CoursePracticalAdapter.LessonViewHolder holder, int position) {
        holder.bind(position, practicals.get(position));
    }

    @Override
    public int getItemCount() {
        return practicals.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LessonViewHolder.
        bindViewHolder(((LessonViewHolder) holder), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLessonViewHolder(parent, viewType);
    }

    class LessonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_lesson_name)
        TextView lessonName;

        @BindView(R.id.ll_lesson)
        View LessonRoot;

        @BindView(R.id.image_status)
        TextView mStatus;

        @BindView(R.id.ll_container)
        View content;
        private View rootView;

        LessonViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the inflated row before any bind call uses them.
            ButterKnife.bind(this, view);
            rootView = view;
        }

        public void bind(int position, final Practical practical) {
            // Numbering starts at 1: position 0 with name "A" shows "1、A".
            lessonName.setText(String.format(Locale.getDefault(), "%d、%s",
                    position + 1, practical.getRealiaMatterName()));

            // Reviewed items get one style. Not-reviewed, reviewing and review-failed all show
            // "等待评阅". Any other status gets the plain style with no status text.
            switch (practical.getTeacherRealiaStatus()) {
                case Practical.PRACTICAL_STATUS_READ:
                    mStatus.setText("已评阅");
                    mStatus.setTextColor(Color.parseColor("#00AF88"));
                    lessonName.setTextColor(Color.parseColor("#999999"));
                    content.setBackgroundResource(R.drawable.bg_lesson_cell_learned);
                    break;
                case Practical.PRACTICAL_STATUS_NOREAD:
                case Practical.PRACTICAL_STATUS_READDING:
                case Practical.PRACTICAL_STATUS_READFAILURE:
                    mStatus.setText("等待评阅");
                    mStatus.setTextColor(Color.parseColor("#F5A623"));
                    lessonName.setTextColor(Color.parseColor("#999999"));
                    // The background differs depending on whether the last submission status is
                    // set.
                    if (practical.isLastCommitStatus()) {
                        content.setBackgroundResource(R.drawable.bg_lesson_cell_learned_and_pass);
                    } else {
                        content.setBackgroundResource(R.drawable.bg_lesson_cell_learned);
                    }

                    break;
                default:
                    // Clearing the text keeps a reused row from showing an earlier item's status.
                    mStatus.setText(null);
                    lessonName.setTextColor(Color.parseColor("#333333"));
                    content.setBackgroundResource(R.drawable.drawable_bg_white_stroke_e2_radius_5);
                    break;
            }
            // A new listener is set on each bind so that it captures the practical now shown in
            // this row, and a reused row never reports its old item.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener is read when the tap happens, so one set after binding still
                    // receives clicks.
                    if (listener != null) {
                        listener.onOperateClick(practical);
                    }
                }
            });
        }
    }

    public interface OnOperateClickListener {
        void onOperateClick(Practical practical);
    }
}
