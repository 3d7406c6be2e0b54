/*
 * Binds the single option-name text of a life option holder by id, and clears it on unbind. The
 * binding keeps its target only until the first unbind, after which another call throws
 * IllegalStateException.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentLifeFragment$LifeOptionHolder_ViewBinding implements Unbinder {
  private StudentLifeFragment.LifeOptionHolder target;

  @UiThread
  public StudentLifeFragment$LifeOptionHolder_ViewBinding(StudentLifeFragment.LifeOptionHolder target,
      View source) {
    this.target = target;

    target.optionName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'optionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentLifeFragment.LifeOptionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionName = null;
  }
}
