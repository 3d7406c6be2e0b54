/*
 * Shows a list of students in a four-column grid with one of them highlighted, and reports the
 * student the user taps. A caller passes a StudentSelection with the student list and the
 * highlighted index through start. initData reads it back from the intent extra and hands both to
 * StudentAdapter. Tapping a cell posts a new StudentSelection holding only the tapped index on the
 * default EventBus and closes the screen, so the result reaches subscribers rather than an
 * activity result.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.SchoolClassStudent;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllStudentActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * StudentSelection is Serializable, so the whole list travels in the intent under the key obj
     * that initData reads.
     */
    public static void start(Context context, StudentSelection selection) {
        Intent intent = new Intent(context, AllStudentActivity.class);
        intent.putExtra("obj", selection);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.tc_activity_all_student;
    }

    @Override
    public void initView() {
        super.initView();

        setTitleText("全部学生");
        setNavigationIconRes(R.drawable.ic_close_black);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Adds 20 pixels under each cell and nothing on the other sides, which spaces rows
                // apart but not columns.
                outRect.set(0, 0, 0, 20);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on the screen having been opened through start; without the obj extra, selection
        // is null and the next line fails.
        StudentSelection selection = (StudentSelection) getIntent().getSerializableExtra("obj");
        mRecyclerView.setAdapter(new StudentAdapter(selection.students, selection.position));
    }
    class StudentAdapter extends RecyclerView.Adapter{
        private List<SchoolClassStudent> students;
        /**
         * Index of the highlighted student; a value outside 0..size-1 leaves every cell in the
         * plain style.
         */
        private int selectedPosition;

        public StudentAdapter(List<SchoolClassStudent> students, int selectedPosition) {
            this.students = students;
            this.selectedPosition = selectedPosition;
        }

        @NonNull
        @Override
        public StudentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StudentHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.tc_layout_item_student_name, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StudentHolder studentHolder = (StudentHolder) holder;
            // Both branches set colour and background because a recycled holder keeps the style of
            // the row it showed before.
            if(selectedPosition == position){
                studentHolder.mName.setTextColor(ContextCompat.getColor(getContext(),R.color.appColorPrimary));
                studentHolder.mName.setBackgroundResource(R.drawable.drawable_bg_white_stroke_yellow_radius_5);
            }else{
                studentHolder.mName.setTextColor(ContextCompat.getColor(getContext(),R.color.color_33));
                studentHolder.mName.setBackgroundResource(R.drawable.drawable_bg_white_stroke_e2_radius_5);
            }
            studentHolder.mName.setText(students.get(position).getName());
            // The position is stored on the view so the click handler reads the index of the row
            // this holder was last bound to.
            studentHolder.itemView.setTag(position);
            studentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithSelection((Integer) v.getTag());
                }
            });
        }

        @Override
        public int getItemCount() {
            return students.size();
        }
    }
    private void finishWithSelection(int position) {
        // The posted selection carries a null list, so subscribers get only the tapped index.
        EventBus.getDefault().post(new StudentSelection(null,position));
        finish();
    }
    class StudentHolder extends RecyclerView.ViewHolder{
        View itemView;
        @BindView(R.id.tv_name)
        TextView mName;

        public StudentHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Serves as the launch argument (list plus highlighted index) and as the EventBus result (null
     * list plus tapped index).
     */
    public static class StudentSelection implements Serializable{
        public List<SchoolClassStudent> students;
        public int position;

        public StudentSelection(List<SchoolClassStudent> students, int position) {
            this.students = students;
            this.position = position;
        }
    }

}
