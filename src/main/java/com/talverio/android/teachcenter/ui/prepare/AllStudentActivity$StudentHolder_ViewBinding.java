/*
 * Binds the student holder's name TextView from its item view and clears it again on unbind; a
 * holder can be unbound only once.
 */
package com.talverio.android.teachcenter.ui.prepare;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class AllStudentActivity$StudentHolder_ViewBinding implements Unbinder {
  private AllStudentActivity.StudentHolder target;

  @UiThread
  public AllStudentActivity$StudentHolder_ViewBinding(AllStudentActivity.StudentHolder target,
      View source) {
    this.target = target;

    // The lookup fails at bind time when the item layout has no tv_name view of type TextView.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllStudentActivity.StudentHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
  }
}
