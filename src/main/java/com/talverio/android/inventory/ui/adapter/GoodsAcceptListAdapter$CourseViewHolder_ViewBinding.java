/*
 * Wires the views of one goods acceptance row into the holder fields. The constructor fetches
 * every listed id from the row with a typed required lookup and assigns it; a missing or mistyped
 * view makes the lookup fail right away. unbind nulls those fields so the holder no longer
 * references the row, and it throws if bindings were already cleared.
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

public class GoodsAcceptListAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private GoodsAcceptListAdapter.CourseViewHolder target;

  @UiThread
  public GoodsAcceptListAdapter$CourseViewHolder_ViewBinding(
      GoodsAcceptListAdapter.CourseViewHolder target, View source) {
    this.target = target;

    // The failure message quotes the field name, which leads straight to the holder field whose
    // view is missing.
    target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.tvallnum = Utils.findRequiredViewAsType(source, R.id.tvallnum, "field 'tvallnum'", TextView.class);
    target.tvreadnum = Utils.findRequiredViewAsType(source, R.id.tvreadnum, "field 'tvreadnum'", TextView.class);
    target.tvunreadnum = Utils.findRequiredViewAsType(source, R.id.tvunreadnum, "field 'tvunreadnum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAcceptListAdapter.CourseViewHolder target = this.target;
    // Guards against a double unbind: target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lltop = null;
    target.tvtitle = null;
    target.tvdate = null;
    target.tvallnum = null;
    target.tvreadnum = null;
    target.tvunreadnum = null;
  }
}
