/*
 * Binds the six views of one work-row holder by id from the row's inflated view, and releases them
 * again. The constructor fills the holder's fields at once. Unbind clears them and may run only
 * once per binding, because the stored target is dropped on the first call.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentInfoWorkFragment$WorkHolder_ViewBinding implements Unbinder {
  private StudentInfoWorkFragment.WorkHolder target;

  @UiThread
  public StudentInfoWorkFragment$WorkHolder_ViewBinding(StudentInfoWorkFragment.WorkHolder target,
      View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is absent from source, and the
    // quoted text names the field in that error. The typed variant also checks the view's class.
    target.dateView = Utils.findRequiredView(source, R.id.ll_date, "field 'dateView'");
    target.mDateDay = Utils.findRequiredViewAsType(source, R.id.tv_date_day, "field 'mDateDay'", TextView.class);
    target.mDateMonth = Utils.findRequiredViewAsType(source, R.id.tv_date_month, "field 'mDateMonth'", TextView.class);
    target.dotView = Utils.findRequiredView(source, R.id.view_dot, "field 'dotView'");
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mSubject'", TextView.class);
    target.mItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentInfoWorkFragment.WorkHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.mDateDay = null;
    target.mDateMonth = null;
    target.dotView = null;
    target.mSubject = null;
    target.mItem = null;
  }
}
