/*
 * Binds the radio group and both radio buttons of FileCenterChooseActivity from the given root
 * view, and nulls them again on unbind. Each lookup fails if its id is missing or the view has a
 * different type. The binding can be cleared only once, because unbind drops its reference to the
 * activity.
 */
package com.smart.android.filecenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FileCenterChooseActivity_ViewBinding implements Unbinder {
  private FileCenterChooseActivity target;

  @UiThread
  public FileCenterChooseActivity_ViewBinding(FileCenterChooseActivity target, View source) {
    this.target = target;

    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileCenterChooseActivity target = this.target;
    // The first unbind nulls target, so any later call throws here instead of touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;
    target.rb1 = null;
    target.rb2 = null;
  }
}
