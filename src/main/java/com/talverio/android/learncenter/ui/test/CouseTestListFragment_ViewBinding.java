/*
 * Finds the empty-data view by id in the fragment's root and stores it in the fragment's empty
 * field, then clears that field on unbind; a second unbind throws because the target is already
 * null.
 */
package com.talverio.android.learncenter.ui.test;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CouseTestListFragment_ViewBinding implements Unbinder {
  private CouseTestListFragment target;

  @UiThread
  public CouseTestListFragment_ViewBinding(CouseTestListFragment target, View source) {
    this.target = target;

    target.empty = Utils.findRequiredView(source, R.id.tv_empty_data, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CouseTestListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
  }
}
