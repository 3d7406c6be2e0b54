/*
 * Uses Butter Knife to connect a course row's four views in CourseListAdapter.CourseViewHolder.
 * The constructor finds each view by id and type in source and stores it on the holder. unbind
 * nulls these fields and may run only once.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseListAdapter$CourseViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, after which any further unbind call throws.
     */
    private CourseListAdapter.CourseViewHolder target;

    @UiThread
    public CourseListAdapter$CourseViewHolder_ViewBinding(CourseListAdapter.CourseViewHolder target, View source) {
        this.target = target;

        target.courseImage = Utils.findRequiredViewAsType(source, R.id.image_course_image, "field 'courseImage'", ImageView.class);
        target.courseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'courseName'", TextView.class);
        target.courseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'courseDesc'", TextView.class);
        target.courseType = Utils.findRequiredViewAsType(source, R.id.image_type, "field 'courseType'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseListAdapter.CourseViewHolder target = this.target;
        // Guards against a repeated unbind on the same binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.courseImage = null;
        target.courseName = null;
        target.courseDesc = null;
        target.courseType = null;
    }
}
