/*
 * Binds the button with id btndo in the given view to the activity's btndo field when constructed,
 * and clears that field on unbind. A second unbind throws IllegalStateException, because the first
 * call sets the target reference to null.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class AddGoodsByChooseActivity_ViewBinding implements Unbinder {
  private AddGoodsByChooseActivity target;

  @UiThread
  public AddGoodsByChooseActivity_ViewBinding(AddGoodsByChooseActivity target, View source) {
    this.target = target;

    target.btndo = Utils.findRequiredViewAsType(source, R.id.btndo, "field 'btndo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGoodsByChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btndo = null;
  }
}
