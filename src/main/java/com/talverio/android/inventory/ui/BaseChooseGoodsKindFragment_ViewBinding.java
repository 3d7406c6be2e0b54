/*
 * Binds the four views of BaseChooseGoodsKindFragment from the inflated layout by id, and unbind
 * clears them again.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.inventory.R;

public class BaseChooseGoodsKindFragment_ViewBinding implements Unbinder {
  private BaseChooseGoodsKindFragment target;

  @UiThread
  public BaseChooseGoodsKindFragment_ViewBinding(BaseChooseGoodsKindFragment target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is absent or the view has a
    // different type, so a layout mismatch fails at bind time.
    target.left_view = Utils.findRequiredViewAsType(source, R.id.left_view, "field 'left_view'", LQRRecyclerView.class);
    target.right_view = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'right_view'", LQRRecyclerView.class);
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    target.tvempty = Utils.findRequiredViewAsType(source, R.id.tvempty, "field 'tvempty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseChooseGoodsKindFragment target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a later unbind sees null and throws.
    this.target = null;

    target.left_view = null;
    target.right_view = null;
    target.llempty = null;
    target.tvempty = null;
  }
}
