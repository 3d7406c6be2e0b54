/*
 * Binds the radio group and its two buttons of CheckStockHistoryDetailsActivity from the inflated
 * layout by id, and unbind clears them again.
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

public class CheckStockHistoryDetailsActivity_ViewBinding implements Unbinder {
  private CheckStockHistoryDetailsActivity target;

  @UiThread
  public CheckStockHistoryDetailsActivity_ViewBinding(CheckStockHistoryDetailsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type.
    target.rBtn = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rBtn'", RadioGroup.class);
    target.rb_one = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rb_one'", RadioButton.class);
    target.rb_two = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rb_two'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckStockHistoryDetailsActivity target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to the views.
    target.rBtn = null;
    target.rb_one = null;
    target.rb_two = null;
  }
}
