/*
 * Finds the title and realia text views of one content row inside its item view and assigns them
 * to the holder's fields, which ContentHolder.bindData then fills. Both lookups are required and
 * typed, so a row layout missing either id fails in the constructor. unbind clears the fields
 * once, and a second call throws.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class RealiaMatterDetailActivity$ContentHolder_ViewBinding implements Unbinder {
  private RealiaMatterDetailActivity.ContentHolder target;

  @UiThread
  public RealiaMatterDetailActivity$ContentHolder_ViewBinding(RealiaMatterDetailActivity.ContentHolder target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRealia = Utils.findRequiredViewAsType(source, R.id.tv_reaila, "field 'mRealia'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealiaMatterDetailActivity.ContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRealia = null;
  }
}
