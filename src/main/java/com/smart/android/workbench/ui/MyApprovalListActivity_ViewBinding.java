/*
 * Looks up the activity's radio group and three radio buttons by id and assigns them to its
 * fields, failing if any is missing or of the wrong type; unbind sets them back to null.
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

public class MyApprovalListActivity_ViewBinding implements Unbinder {
  private MyApprovalListActivity target;

  @UiThread
  public MyApprovalListActivity_ViewBinding(MyApprovalListActivity target, View source) {
    this.target = target;

    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyApprovalListActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
  }
}
