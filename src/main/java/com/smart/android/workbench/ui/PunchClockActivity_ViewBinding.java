/*
 * Connects PunchClockActivity's radio group and its two buttons to their layout views, and clears
 * them again.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

public class PunchClockActivity_ViewBinding implements Unbinder {
  private PunchClockActivity target;

  @UiThread
  public PunchClockActivity_ViewBinding(PunchClockActivity target, View source) {
    this.target = target;

    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchClockActivity target = this.target;
    // Guards against a second unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;
    target.rb1 = null;
    target.rb2 = null;
  }
}
