/*
 * Connects CourseDetailActivity's view fields to its layout with Butter Knife. The constructor
 * looks up each view by id in source and assigns it to the matching activity field; Butter Knife's
 * findRequiredViewAsType throws when a view is missing or has the wrong type. unbind sets those
 * fields back to null. It can run once only, because the stored target is cleared at that point.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.widget.BanSeekBar;
import com.smart.android.widget.ExpandableTextView;
import com.talverio.android.learncenter.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and its null value is what marks the bindings as
     * cleared.
     */
    private CourseDetailActivity target;

    @UiThread
    public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
        this.target = target;

        target.mImageBg = Utils.findRequiredViewAsType(source, R.id.image_course_image, "field 'mImageBg'", ImageView.class);
        target.mCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mCourseName'", TextView.class);
        target.mCourseInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'mCourseInfo'", TextView.class);
        target.banSeekBar = Utils.findRequiredViewAsType(source, R.id.banseekbar, "field 'banSeekBar'", BanSeekBar.class);
        target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expand_text_view'", ExpandableTextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so the instance counts as unbound even though
        // the field resets follow.
        this.target = null;

        target.mImageBg = null;
        target.mCourseName = null;
        target.mCourseInfo = null;
        target.banSeekBar = null;
        target.expand_text_view = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mAppBarLayout = null;
    }
}
