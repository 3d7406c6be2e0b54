/*
 * Shows a student's realia work rows, each with a name and three counters for the demo, operation
 * and mastery amounts. Each counter view is styled by whether its amount is above zero and carries
 * the row's work item as its tag. A tap on a counter hands that item to the registered listener
 * with one of the three increments set to 1. The counting itself is left to the listener.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.StudentWork;

import java.util.Locale;

public class StudentRealiaLearnAdapter extends MyNiuBAdapter<StudentWork> {

    @Override
    public int getLayoutId() {
        return R.layout.tc_layout_item_student_work;
    }

    @Override
    public MyViewHolder<StudentWork> createViewHolder(View v) {
        return new WorkHolder(v);
    }

    /**
     * Both constructor arguments are passed to the parent adapter as null.
     */
    protected StudentRealiaLearnAdapter() {
        super(null, null);
    }

    class WorkHolder extends MyNiuBAdapter.MyViewHolder<StudentWork> {

        public WorkHolder(View itemView) {
            super(itemView);
        }

        @BindView(R2.id.tv_work_name)
        TextView workName;
        @BindView(R2.id.tv_operate_1)
        TextView operate1;
        @BindView(R2.id.tv_operate_2)
        TextView operate2;
        @BindView(R2.id.tv_operate_3)
        TextView operate3;

        @Override
        public void bindData(int position, StudentWork item) {
            workName.setText(item.getRealiaMatterName());
            // Each counter is styled on its own. Above zero gives the outlined style with dark
            // yellow text; zero or less gives the grey fill with light text. Example: demo 2,
            // operation 0, mastery 5 highlights the first and third counters only.
            if (item.getDemoAmount() > 0) {
                operate1.setBackgroundResource(R.drawable.drawable_bg_white_stroke_e2_radius_5);
                operate1.setTextColor(ContextCompat.getColor(StudentRealiaLearnAdapter.this.getContext(), R.color.color_yellow_dark));
            } else {
                operate1.setBackgroundResource(R.drawable.drawable_bg_f4_radius_5);
                operate1.setTextColor(ContextCompat.getColor(StudentRealiaLearnAdapter.this.getContext(), R.color.color_cc));
            }
            if (item.getOperationAmount() > 0) {
                operate2.setBackgroundResource(R.drawable.drawable_bg_white_stroke_e2_radius_5);
                operate2.setTextColor(ContextCompat.getColor(StudentRealiaLearnAdapter.this.getContext(), R.color.color_yellow_dark));
            } else {
                operate2.setBackgroundResource(R.drawable.drawable_bg_f4_radius_5);
                operate2.setTextColor(ContextCompat.getColor(StudentRealiaLearnAdapter.this.getContext(), R.color.color_cc));
            }
            if (item.getMasteryAmount() > 0) {
                operate3.setBackgroundResource(R.drawable.drawable_bg_white_stroke_e2_radius_5);
                operate3.setTextColor(ContextCompat.getColor(StudentRealiaLearnAdapter.this.getContext(), R.color.color_yellow_dark));
            } else {
                operate3.setBackgroundResource(R.drawable.drawable_bg_f4_radius_5);
                operate3.setTextColor(ContextCompat.getColor(StudentRealiaLearnAdapter.this.getContext(), R.color.color_cc));
            }

            // Each label puts the count after a fixed prefix, so a demo amount of 3 reads as the
            // prefix followed by 3; the default locale decides how the digits are written.
            operate1.setText(String.format(Locale.getDefault(), "示范%d", item.getDemoAmount()));
            operate2.setText(String.format(Locale.getDefault(), "操作%d", item.getOperationAmount()));
            operate3.setText(String.format(Locale.getDefault(), "精熟%d", item.getMasteryAmount()));

            // Tags are set on every bind, so a reused view always points at the item it now shows,
            // and the click handlers need no position.
            operate1.setTag(item);
            operate2.setTag(item);
            operate3.setTag(item);
        }

        @OnClick(R2.id.tv_operate_1)
        void onDemoClick(View v) {
            // With no listener set, taps do nothing.
            if (listener != null) {
                StudentWork tag = (StudentWork) v.getTag();
                // The arguments are the demo, operation and mastery increments, in the order the
                // interface declares.
                listener.onOperate(tag, 1, 0, 0);
            }
        }

        @OnClick(R2.id.tv_operate_2)
        void onOperationClick(View v) {
            if (listener != null) {
                StudentWork tag = (StudentWork) v.getTag();
                listener.onOperate(tag, 0, 1, 0);
            }
        }

        @OnClick(R2.id.tv_operate_3)
        void onMasteryClick(View v) {
            if (listener != null) {
                StudentWork tag = (StudentWork) v.getTag();
                listener.onOperate(tag, 0, 0, 1);
            }
        }
    }

    public interface OnOperateClickListener {
        /**
         * For calls from the holders' click handlers, exactly one of the three increments is 1 and
         * the others are 0.
         */
        void onOperate(StudentWork work, int demoIncr, int operateIncr, int masteryIncr);
    }

    /**
     * Read at click time, so a listener set after rows are bound still receives their taps.
     */
    private OnOperateClickListener listener;

    public void setOnOperateClickListener(OnOperateClickListener listener) {
        this.listener = listener;
    }
}
