/*
 * Binds the fragment's listview field. The constructor finds R.id.listview in the given root view
 * and assigns it. unbind drops both the fragment reference and the view, and any second call to
 * unbind throws.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.inventory.R;

public class CheckStockHistoryDetailsManFragment_ViewBinding implements Unbinder {
  private CheckStockHistoryDetailsManFragment fragment;

  @UiThread
  public CheckStockHistoryDetailsManFragment_ViewBinding(CheckStockHistoryDetailsManFragment fragment,
      View source) {
    this.fragment = fragment;
    fragment.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LQRRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckStockHistoryDetailsManFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.listview = null;
  }
}
