/*
 * Binds the activity layout's views into the CheckStockMainActivity fields and routes btndo clicks
 * to onclick through a debouncing listener. It keeps the button view so unbind can detach the
 * listener. Calling unbind clears every bound field.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.inventory.R;

public class CheckStockMainActivity_ViewBinding implements Unbinder {
  private CheckStockMainActivity target;

  private View btndoView;

  @UiThread
  public CheckStockMainActivity_ViewBinding(final CheckStockMainActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LQRRecyclerView.class);
    target.detalisListview = Utils.findRequiredViewAsType(source, R.id.detalisListview, "field 'detalisListview'", LQRRecyclerView.class);
    // Looked up untyped, then cast, because the same view is also kept in btndoView to detach the
    // listener later.
    view = Utils.findRequiredView(source, R.id.btndo, "field 'btndo' and method 'onclick'");
    target.btndo = Utils.castView(view, R.id.btndo, "field 'btndo'", Button.class);
    btndoView = view;
    // ButterKnife's debouncing listener drops extra clicks arriving in the same frame, so a double
    // tap does not start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick();
      }
    });
    target.llcheckresult = Utils.findRequiredViewAsType(source, R.id.llcheckresult, "field 'llcheckresult'", RelativeLayout.class);
    target.tvunread = Utils.findRequiredViewAsType(source, R.id.tvunread, "field 'tvunread'", TextView.class);
    target.tvuncheck = Utils.findRequiredViewAsType(source, R.id.tvuncheck, "field 'tvuncheck'", TextView.class);
    target.tverrornum = Utils.findRequiredViewAsType(source, R.id.tverrornum, "field 'tverrornum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckStockMainActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.detalisListview = null;
    target.btndo = null;
    target.llcheckresult = null;
    target.tvunread = null;
    target.tvuncheck = null;
    target.tverrornum = null;

    // Detaching the listener releases its captured reference to the activity.
    btndoView.setOnClickListener(null);
    btndoView = null;
  }
}
