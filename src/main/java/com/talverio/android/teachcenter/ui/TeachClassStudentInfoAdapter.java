/*
 * Turns a list of SchoolClassStudent into list rows showing an avatar and a name. getLayoutId
 * names the row layout, createViewHolder wraps a row in a StudentViewHolder, and its bindData
 * fills that row from one student. The student's gender chooses both the placeholder avatar and
 * the icon beside the name.
 */
package com.talverio.android.teachcenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.ui.utils.ViewHelper;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.SchoolClassStudent;

import java.util.List;

public class TeachClassStudentInfoAdapter extends MyNiuBAdapter<SchoolClassStudent> {

    public TeachClassStudentInfoAdapter(Context context, List<SchoolClassStudent> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tc_layout_item_teach_class_info;
    }

    @Override
    public MyViewHolder<SchoolClassStudent> createViewHolder(View view) {
        return new StudentViewHolder(view);
    }

    /**
     * The avatar and name fields are filled by the matching ViewBinding class when the holder
     * binds to its row.
     */
    class StudentViewHolder extends MyViewHolder<SchoolClassStudent> {

        @BindView(R2.id.image_avatar)
        ImageView mAvatar;

        @BindView(R2.id.tv_student_name)
        TextView mStudentName;

        public StudentViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, SchoolClassStudent student) {
            // isMan() true picks the man placeholder, and any other value falls to the woman
            // image. The same test picks the sex icon on the next lines.
            ImageLoader.loadWithPlaceholder(getContext(), student.getAvatar(), mAvatar, student.isMan() ? R.drawable.image_avatar_default_student_man : R.drawable.image_avatar_default_student_women);
            mStudentName.setText(student.getName());
            ViewHelper.setTextDrawable(mStudentName, student.isMan() ? R.drawable.ic_sex_man : R.drawable.ic_sex_woman);
        }
    }
}
