/*
 * Generated ButterKnife binder for ChooseGoodsFragment. The constructor looks up each required
 * view in source by id, casts it and assigns it to the fragment's field. unbind nulls those fields
 * and the stored target, and a second call throws IllegalStateException.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;
import com.talverio.android.inventory.widget.LinkListview;

public class ChooseGoodsFragment_ViewBinding implements Unbinder {
  private ChooseGoodsFragment target;

  @UiThread
  public ChooseGoodsFragment_ViewBinding(ChooseGoodsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type, and the quoted field
    // name appears in that error.
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    target.tvempty = Utils.findRequiredViewAsType(source, R.id.tvempty, "field 'tvempty'", TextView.class);
    target.llcar = Utils.findRequiredViewAsType(source, R.id.llcar, "field 'llcar'", LinearLayout.class);
    target.cball = Utils.findRequiredViewAsType(source, R.id.cball, "field 'cball'", CheckBox.class);
    target.tvcarnum = Utils.findRequiredViewAsType(source, R.id.tvcarnum, "field 'tvcarnum'", TextView.class);
    target.btncar = Utils.findRequiredViewAsType(source, R.id.btncar, "field 'btncar'", Button.class);
    target.linklistview = Utils.findRequiredViewAsType(source, R.id.linklistview, "field 'linklistview'", LinkListview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llempty = null;
    target.tvempty = null;
    target.llcar = null;
    target.cball = null;
    target.tvcarnum = null;
    target.btncar = null;
    target.linklistview = null;
  }
}
