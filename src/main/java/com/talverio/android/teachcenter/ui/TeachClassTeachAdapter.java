/*
 * Renders one row per SchoolClassStudent with an avatar, a name, an add button and a horizontal
 * strip of the names from getRealiaMatterNames. The outer rows use the base adapter's holder
 * pattern. Each strip is a separate RecyclerView with its own WorkAdapter and WorkHolder. Add taps
 * are forwarded with the row's student to the OnAddClickListener, and are ignored when none is
 * set.
 */
package com.talverio.android.teachcenter.ui;

import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.ui.utils.ViewHelper;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.SchoolClassStudent;

import java.util.List;

public class TeachClassTeachAdapter extends MyNiuBAdapter<SchoolClassStudent> {
    protected TeachClassTeachAdapter() {
        super(null, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tc_layout_item_teach_class_teach;
    }

    @Override
    public MyViewHolder<SchoolClassStudent> createViewHolder(View view) {
        return new StudentViewHolder(view);
    }

    /**
     * Null until setOnAddClickListener is called, and add checks for null before using it.
     */
    private OnAddClickListener clickListener;

    interface OnAddClickListener {
        void onAddClick(View view, SchoolClassStudent student);
    }

    public void setOnAddClickListener(OnAddClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class StudentViewHolder extends MyViewHolder<SchoolClassStudent> {

        @BindView(R2.id.image_avatar)
        ImageView mAvatar;

        @BindView(R2.id.tv_student_name)
        TextView mStudentName;

        @BindView(R2.id.recycler_view_work)
        RecyclerView mRecyclerView;

        @BindView(R2.id.tv_add)
        TextView mAdd;

        @BindView(R2.id.view_line)
        View line;

        StudentViewHolder(View itemView) {
            super(itemView);
            // Set once per holder in the constructor, so a recycled row keeps one layout manager
            // and one decoration instead of gaining another on each bind.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    // Every work item, the first included, gets 20 px of left offset, so a strip
                    // of five items carries 100 px of spacing.
                    outRect.set(20, 0, 0, 0);
                }
            });
        }

        @Override
        public void bindData(int position, SchoolClassStudent student) {
            ImageLoader.loadWithPlaceholder(getContext(), student.getAvatar(), mAvatar, (student.isMan()) ? R.drawable.image_avatar_default_student_man : R.drawable.image_avatar_default_student_women);
            mStudentName.setText(student.getName());
            ViewHelper.setTextDrawable(mStudentName, student.isMan() ? R.drawable.ic_sex_man : R.drawable.ic_sex_woman);
            // A null or empty names list hides both the strip and the divider and drops the
            // adapter, so a recycled row does not keep the previous student's names.
            if (student.getRealiaMatterNames() == null || student.getRealiaMatterNames().size() <= 0) {
                mRecyclerView.setAdapter(null);
                mRecyclerView.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setAdapter(new WorkAdapter(student.getRealiaMatterNames()));
                line.setVisibility(View.VISIBLE);
            }

            // The student rides on the add button's tag and add reads it back at click time, so
            // after recycling the click reports the student the row shows now.
            mAdd.setTag(student);
        }

        @OnClick(R2.id.tv_add)
        void add(View view) {
            SchoolClassStudent student = (SchoolClassStudent) view.getTag();
            if (clickListener != null) {
                clickListener.onAddClick(view, student);
            }
        }
    }

    /**
     * Declared as a raw RecyclerView.Adapter, so onBindViewHolder casts to WorkHolder. The cast
     * holds because onCreateViewHolder only returns createWorkHolder's result.
     */
    class WorkAdapter extends RecyclerView.Adapter {
        private List<String> names;

        public WorkAdapter(List<String> names) {
            this.names = names;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createWorkHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindWorkHolder(((WorkHolder) holder), position);
        }

        @Override
        public int getItemCount() {
            // bindData builds a WorkAdapter only for a non-null, non-empty list, so names holds at
            // least one entry here.
            return names.size();
        }

        @NonNull
        public WorkHolder createWorkHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false: the RecyclerView attaches the view itself, and the
            // parent still supplies the layout params.
            return new WorkHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tc_layout_item_student_w, parent, false));
        }

        public void bindWorkHolder(@NonNull WorkHolder holder, int position) {
            holder.name.setText(names.get(position));
        }
    }

    class WorkHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_name)
        TextView name;

        public WorkHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
