/*
 * Wires the avatar ImageView and the name TextView of one student row in
 * TeachClassStudentInfoAdapter to its holder's fields, then nulls both on unbind.
 * findRequiredViewAsType throws if either view is missing from the row or has another type.
 */
package com.talverio.android.teachcenter.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class TeachClassStudentInfoAdapter$StudentViewHolder_ViewBinding implements Unbinder {
  private TeachClassStudentInfoAdapter.StudentViewHolder target;

  @UiThread
  public TeachClassStudentInfoAdapter$StudentViewHolder_ViewBinding(
      TeachClassStudentInfoAdapter.StudentViewHolder target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'mAvatar'", ImageView.class);
    target.mStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mStudentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachClassStudentInfoAdapter.StudentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind hit the check above and
    // throw.
    this.target = null;

    target.mAvatar = null;
    target.mStudentName = null;
  }
}
