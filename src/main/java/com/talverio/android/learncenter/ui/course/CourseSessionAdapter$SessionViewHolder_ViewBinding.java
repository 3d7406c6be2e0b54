/*
 * Wires a SessionViewHolder's name TextView from its inflated row and releases it again; the
 * constructor fills the field, and unbind drops both the holder and the field.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseSessionAdapter$SessionViewHolder_ViewBinding implements Unbinder {
  private CourseSessionAdapter.SessionViewHolder target;

  @UiThread
  public CourseSessionAdapter$SessionViewHolder_ViewBinding(CourseSessionAdapter.SessionViewHolder target,
      View source) {
    this.target = target;

    // Fails with the quoted field description if the row has no TextView with this id.
    target.mSessionName = Utils.findRequiredViewAsType(source, R.id.tv_session_name, "field 'mSessionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSessionAdapter.SessionViewHolder target = this.target;
    // Unbinding works once: the target is cleared just below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSessionName = null;
  }
}
