/*
 * Binds the fragment's add-sport view. The view with id ll_add_sport is stored in mAddSport, and
 * its clicks reach addSport through a debouncing listener. unbind nulls the field and removes the
 * listener, and it throws if called a second time because the target is cleared on the first call.
 */
package com.talverio.android.teachcenter.ui.student;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class StudentSportFragment_ViewBinding implements Unbinder {
  private StudentSportFragment target;
  private View view2131493045;

  @UiThread
  public StudentSportFragment_ViewBinding(final StudentSportFragment target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.ll_add_sport, "field 'mAddSport' and method 'addSport'");
    target.mAddSport = view;
    // The view is kept so unbind can still reach it after mAddSport is cleared.
    view2131493045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentSportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddSport = null;

    view2131493045.setOnClickListener(null);
    view2131493045 = null;
  }
}
