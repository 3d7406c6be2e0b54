/*
 * Binds the finance picker's empty-state text, its empty-state container and its list from the
 * inflated layout. unbind nulls all three fields and throws if it is called twice.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.workbench.R;

public class FinanceChooseActivity_ViewBinding implements Unbinder {
  private FinanceChooseActivity target;

  @UiThread
  public FinanceChooseActivity_ViewBinding(FinanceChooseActivity target, View source) {
    this.target = target;

    // Throws at bind time if any of these ids is missing from the layout or has a different view
    // type.
    target.tv_empty_data = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tv_empty_data'", TextView.class);
    target.llnodata = Utils.findRequiredViewAsType(source, R.id.llnodata, "field 'llnodata'", LinearLayout.class);
    target.rvview = Utils.findRequiredViewAsType(source, R.id.rvview, "field 'rvview'", LQRRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local first allows the field to be cleared before the views are
    // released.
    FinanceChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_empty_data = null;
    target.llnodata = null;
    target.rvview = null;
  }
}
