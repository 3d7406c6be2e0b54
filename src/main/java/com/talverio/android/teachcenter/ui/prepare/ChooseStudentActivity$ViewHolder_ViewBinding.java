/*
 * Binds a student row's checkbox, avatar image and name label to ChooseStudentActivity.ViewHolder,
 * and forwards checkbox clicks to its check method. unbind nulls those fields and detaches the
 * listener, so the row view no longer holds a reference back to the holder.
 */
package com.talverio.android.teachcenter.ui.prepare;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ChooseStudentActivity$ViewHolder_ViewBinding implements Unbinder {
  private ChooseStudentActivity.ViewHolder target;

  /**
   * Held only so unbind can remove the click listener set on this checkbox.
   */
  private View checkboxStudentView;

  @UiThread
  public ChooseStudentActivity$ViewHolder_ViewBinding(final ChooseStudentActivity.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.checkbox_student, "field 'mCheckBox' and method 'check'");
    target.mCheckBox = Utils.castView(view, R.id.checkbox_student, "field 'mCheckBox'", CheckBox.class);
    checkboxStudentView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before calling check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.check(v);
      }
    });
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'mImageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseStudentActivity.ViewHolder target = this.target;
    // Fails on a second unbind, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mImageView = null;
    target.name = null;

    checkboxStudentView.setOnClickListener(null);
    checkboxStudentView = null;
  }
}
