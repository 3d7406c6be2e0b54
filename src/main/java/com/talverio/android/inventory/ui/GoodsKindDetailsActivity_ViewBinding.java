/*
 * Finds the activity's radio group and its two radio buttons by view id and stores them in its
 * fields; a missing view or one of the wrong type makes the lookup fail. unbind sets those fields
 * to null.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class GoodsKindDetailsActivity_ViewBinding implements Unbinder {
  private GoodsKindDetailsActivity target;

  @UiThread
  public GoodsKindDetailsActivity_ViewBinding(GoodsKindDetailsActivity target, View source) {
    this.target = target;

    target.rBtn = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rBtn'", RadioGroup.class);
    target.rb_one = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rb_one'", RadioButton.class);
    target.rb_two = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rb_two'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsKindDetailsActivity target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rBtn = null;
    target.rb_one = null;
    target.rb_two = null;
  }
}
