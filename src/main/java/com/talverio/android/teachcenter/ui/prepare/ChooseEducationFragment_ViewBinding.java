/*
 * Binds the fragment's tv_empty_data view into mEmpty and clears it on unbind, which may run only
 * once before it throws IllegalStateException.
 */
package com.talverio.android.teachcenter.ui.prepare;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.teachcenter.R;

public class ChooseEducationFragment_ViewBinding implements Unbinder {
  private ChooseEducationFragment target;

  @UiThread
  public ChooseEducationFragment_ViewBinding(ChooseEducationFragment target, View source) {
    this.target = target;

    // Any View type is accepted; the lookup fails only if the id is missing from the layout.
    target.mEmpty = Utils.findRequiredView(source, R.id.tv_empty_data, "field 'mEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseEducationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmpty = null;
  }
}
