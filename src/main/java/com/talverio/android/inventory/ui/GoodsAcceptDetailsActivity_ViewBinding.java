/*
 * Binds the six view fields of GoodsAcceptDetailsActivity by id from the given root view, and
 * fails with an error naming the field if a required view is missing or of the wrong type. unbind
 * clears those fields and the target so the views are not held afterwards, and a second call
 * throws IllegalStateException.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class GoodsAcceptDetailsActivity_ViewBinding implements Unbinder {
  private GoodsAcceptDetailsActivity target;

  @UiThread
  public GoodsAcceptDetailsActivity_ViewBinding(GoodsAcceptDetailsActivity target, View source) {
    this.target = target;

    target.rBtn = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rBtn'", RadioGroup.class);
    target.rb_one = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rb_one'", RadioButton.class);
    target.rb_two = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rb_two'", RadioButton.class);
    target.lladd = Utils.findRequiredViewAsType(source, R.id.lladd, "field 'lladd'", LinearLayout.class);
    target.ivsearch = Utils.findRequiredViewAsType(source, R.id.ivsearch, "field 'ivsearch'", ImageView.class);
    target.ivsao = Utils.findRequiredViewAsType(source, R.id.ivsao, "field 'ivsao'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAcceptDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeated unbind fail at the null check
    // above.
    this.target = null;

    target.rBtn = null;
    target.rb_one = null;
    target.rb_two = null;
    target.lladd = null;
    target.ivsearch = null;
    target.ivsao = null;
  }
}
