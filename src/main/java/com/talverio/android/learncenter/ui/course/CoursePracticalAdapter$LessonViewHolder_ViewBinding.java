/*
 * Uses Butter Knife to connect the four views of a practical row to
 * CoursePracticalAdapter.LessonViewHolder. The two TextViews are found with a type check, and the
 * two plain View fields are found without one. unbind nulls all four fields and throws if called a
 * second time.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CoursePracticalAdapter$LessonViewHolder_ViewBinding implements Unbinder {
    private CoursePracticalAdapter.LessonViewHolder target;

    @UiThread
    public CoursePracticalAdapter$LessonViewHolder_ViewBinding(CoursePracticalAdapter.LessonViewHolder target, View source) {
        this.target = target;

        target.lessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'lessonName'", TextView.class);
        // findRequiredView needs no cast because the field's type is plain View.
        target.LessonRoot = Utils.findRequiredView(source, R.id.ll_lesson, "field 'LessonRoot'");
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'mStatus'", TextView.class);
        target.content = Utils.findRequiredView(source, R.id.ll_container, "field 'content'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursePracticalAdapter.LessonViewHolder target = this.target;
        if (target == null) {
            // The target is already null once unbind has run, so this rejects a repeat call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lessonName = null;
        target.LessonRoot = null;
        target.mStatus = null;
        target.content = null;
    }
}
