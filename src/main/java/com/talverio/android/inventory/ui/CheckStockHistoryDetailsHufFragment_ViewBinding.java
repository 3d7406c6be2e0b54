/*
 * Binds the empty view, its text and the result list of CheckStockHistoryDetailsHufFragment from
 * the inflated layout by id, and unbind clears them again.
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

public class CheckStockHistoryDetailsHufFragment_ViewBinding implements Unbinder {
  private CheckStockHistoryDetailsHufFragment target;

  @UiThread
  public CheckStockHistoryDetailsHufFragment_ViewBinding(CheckStockHistoryDetailsHufFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type, so a
    // layout mismatch fails here.
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    target.tvempty = Utils.findRequiredViewAsType(source, R.id.tvempty, "field 'tvempty'", TextView.class);
    target.read_listview = Utils.findRequiredViewAsType(source, R.id.read_listview, "field 'read_listview'", LQRRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckStockHistoryDetailsHufFragment target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's references to the views.
    target.llempty = null;
    target.tvempty = null;
    target.read_listview = null;
  }
}
