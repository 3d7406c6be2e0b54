/*
 * Turns a list of Course items into rows through MyNiuBAdapter. The adapter supplies the row
 * layout and creates one CourseViewHolder per row view. bindData loads the cover image, sets the
 * title and synopsis, and hides the type badge for courses that belong to an organization.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.ralmelin.android.learncenter.common.net.old.net.dto.Course;

import java.util.List;

public class CourseListAdapter extends MyNiuBAdapter<Course> {

    public CourseListAdapter(Context context, List<Course> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_course;
    }

    @Override
    public MyViewHolder<Course> createViewHolder(View view) {
        return new CourseViewHolder(view);
    }
    class CourseViewHolder extends MyNiuBAdapter.MyViewHolder<Course> {

        @BindView(R.id.image_course_image)
        ImageView courseImage;

        @BindView(R.id.tv_course_name)
        TextView courseName;

        @BindView(R.id.tv_course_desc)
        TextView courseDesc;

        @BindView(R.id.image_type)
        ImageView courseType;

        public CourseViewHolder(View root) {
            super(root);
        }

        @Override
        public void bindData(int position, Course data) {
            // Shows the default training image when the course image is absent or fails to load.
            ImageLoader.load(CourseListAdapter.this.getContext(), data.getImage(), courseImage, R.drawable.image_default_train);
            courseName.setText(data.getCourseTitle());
            courseDesc.setText(data.getSynopsis());
            // 有所属机构的课程不显示类型标记
            if (data.getOrganizeId() > 0) {
                courseType.setVisibility(View.GONE);
            } else {
                // Both branches set visibility so that a holder reused for another course does not
                // keep the previous course's badge state.
                courseType.setVisibility(View.VISIBLE);
            }
        }
    }
}
