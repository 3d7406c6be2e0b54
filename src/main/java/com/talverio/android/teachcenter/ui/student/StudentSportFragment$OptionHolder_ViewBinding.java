/*
 * Connects an OptionHolder to its row view. The constructor looks up the name text and the levels
 * container by id and stores them in the holder's fields. unbind nulls both fields and throws on a
 * second call, because the first call clears the target reference.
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

public class StudentSportFragment$OptionHolder_ViewBinding implements Unbinder {
  private StudentSportFragment.OptionHolder target;

  @UiThread
  public StudentSportFragment$OptionHolder_ViewBinding(StudentSportFragment.OptionHolder target,
      View source) {
    this.target = target;

    // A required lookup throws when the id is missing or the view has another type, so the row
    // layout must contain both views.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_levels, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentSportFragment.OptionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.mContainer = null;
  }
}
