/*
 * Wires the views of one history list row into the holder fields. The constructor looks up each id
 * in the row and stores it with the expected type; the library's required lookup fails at once if
 * a view is absent or of another type. unbind clears the same fields and drops the holder, and it
 * may run only once per binding.
 */
package com.talverio.android.inventory.ui.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class CheckStockHistoryListAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private CheckStockHistoryListAdapter.CourseViewHolder target;

  @UiThread
  public CheckStockHistoryListAdapter$CourseViewHolder_ViewBinding(
      CheckStockHistoryListAdapter.CourseViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field in the failure message, so an error points at the holder field
    // whose view is missing.
    target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.tvallnum = Utils.findRequiredViewAsType(source, R.id.tvallnum, "field 'tvallnum'", TextView.class);
    target.tvunreadnum = Utils.findRequiredViewAsType(source, R.id.tvunreadnum, "field 'tvunreadnum'", TextView.class);
    target.tvunstocknum = Utils.findRequiredViewAsType(source, R.id.tvunstocknum, "field 'tvunstocknum'", TextView.class);
    target.tvunerrornum = Utils.findRequiredViewAsType(source, R.id.tvunerrornum, "field 'tvunerrornum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckStockHistoryListAdapter.CourseViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the holder from keeping the row's views alive.
    target.lltop = null;
    target.tvtitle = null;
    target.tvdate = null;
    target.tvallnum = null;
    target.tvunreadnum = null;
    target.tvunstocknum = null;
    target.tvunerrornum = null;
  }
}
