/*
 * Binds the rg radio group of GoodsAcceptListActivity from the root view and throws if it is
 * missing. unbind nulls the field and the target; calling it twice throws IllegalStateException
 * because the target is already null.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class GoodsAcceptListActivity_ViewBinding implements Unbinder {
  private GoodsAcceptListActivity target;

  @UiThread
  public GoodsAcceptListActivity_ViewBinding(GoodsAcceptListActivity target, View source) {
    this.target = target;

    target.rBtn = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rBtn'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAcceptListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rBtn = null;
  }
}
