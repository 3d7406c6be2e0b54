/*
 * Finds the fragment's tag layout and empty-state view in its root view, failing if either is
 * missing or the tag layout has the wrong type. On unbind it nulls both fields.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class StudentPerformanceFragment_ViewBinding implements Unbinder {
  private StudentPerformanceFragment target;

  @UiThread
  public StudentPerformanceFragment_ViewBinding(StudentPerformanceFragment target, View source) {
    this.target = target;

    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.empty = Utils.findRequiredView(source, R.id.tv_empty_data, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentPerformanceFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagFlowLayout = null;
    target.empty = null;
  }
}
