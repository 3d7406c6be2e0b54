/*
 * Finds the performance text view in the given row view and stores it on the holder. On unbind it
 * clears that reference, so the holder no longer points at the view.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

/**
 * Sets performanceTag from tv_student_performance, failing if the view is missing or not a TextView.
 */
public class StudentPerformanceFragment$PerformanceViewHolder_ViewBinding implements Unbinder {
  private StudentPerformanceFragment.PerformanceViewHolder target;

  @UiThread
  public StudentPerformanceFragment$PerformanceViewHolder_ViewBinding(StudentPerformanceFragment.PerformanceViewHolder target, View source) {
    this.target = target;

    target.performanceTag = Utils.findRequiredViewAsType(source, R.id.tv_student_performance, "field 'performanceTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentPerformanceFragment.PerformanceViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.performanceTag = null;
  }
}
