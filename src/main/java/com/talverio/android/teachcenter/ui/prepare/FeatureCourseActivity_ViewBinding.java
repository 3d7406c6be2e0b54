/*
 * Connects FeatureCourseActivity's annotated fields to views found by id in a layout, and routes
 * taps on the teacher label to its teacher() method. The constructor does all lookups, and unbind
 * reverses them.
 */
package com.talverio.android.teachcenter.ui.prepare;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.widget.CountEditText;

/**
 * Holds the target and the clickable view so unbind can release both.
 */
public class FeatureCourseActivity_ViewBinding implements Unbinder {
  private FeatureCourseActivity target;

  private View teachersView;

  @UiThread
  public FeatureCourseActivity_ViewBinding(final FeatureCourseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
    target.mField = Utils.findRequiredViewAsType(source, R.id.et_field, "field 'mField'", EditText.class);
    target.mAims = Utils.findRequiredViewAsType(source, R.id.et_aims, "field 'mAims'", CountEditText.class);
    target.mPrepare = Utils.findRequiredViewAsType(source, R.id.et_prepare, "field 'mPrepare'", CountEditText.class);
    target.mProcess = Utils.findRequiredViewAsType(source, R.id.et_process, "field 'mProcess'", CountEditText.class);
    target.mExtension = Utils.findRequiredViewAsType(source, R.id.et_extension, "field 'mExtension'", CountEditText.class);
    target.mPoint = Utils.findRequiredViewAsType(source, R.id.et_point, "field 'mPoint'", CountEditText.class);
    target.mReflection = Utils.findRequiredViewAsType(source, R.id.et_reflection, "field 'mReflection'", CountEditText.class);
    // This view is fetched once and both assigned to mTeachers and given the click handler,
    // matching the two names in the description string.
    View view = Utils.findRequiredView(source, R.id.tv_teachers, "field 'mTeachers' and method 'teacher'");
    target.mTeachers = Utils.castView(view, R.id.tv_teachers, "field 'mTeachers'", TextView.class);
    teachersView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling teacher().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.teacher();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureCourseActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mField = null;
    target.mAims = null;
    target.mPrepare = null;
    target.mProcess = null;
    target.mExtension = null;
    target.mPoint = null;
    target.mReflection = null;
    target.mTeachers = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    teachersView.setOnClickListener(null);
    teachersView = null;
  }
}
