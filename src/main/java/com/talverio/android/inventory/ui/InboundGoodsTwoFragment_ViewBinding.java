/*
 * Connects the confirm-inbound layout to InboundGoodsTwoFragment's fields and sends clicks on
 * btncar and llstart to its onClick. It implements Unbinder directly and has no parent binding, so
 * unbind clears every field and listener itself.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.inventory.R;

public class InboundGoodsTwoFragment_ViewBinding implements Unbinder {
  private InboundGoodsTwoFragment target;

  private View btncarView;

  private View llstartView;

  @UiThread
  public InboundGoodsTwoFragment_ViewBinding(final InboundGoodsTwoFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is missing or the view has a different
    // type, so a layout mismatch fails at bind time.
    target.tvstart = Utils.findRequiredViewAsType(source, R.id.tvstart, "field 'tvstart'", TextView.class);
    target.llone = Utils.findRequiredViewAsType(source, R.id.llone, "field 'llone'", LinearLayout.class);
    target.lltwo = Utils.findRequiredViewAsType(source, R.id.lltwo, "field 'lltwo'", LinearLayout.class);
    target.tvallcarnum = Utils.findRequiredViewAsType(source, R.id.tvallcarnum, "field 'tvallcarnum'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LQRRecyclerView.class);
    // btncar is both a field and a click target, so the same view is cast to Button and also given
    // a listener.
    View view = Utils.findRequiredView(source, R.id.btncar, "field 'btncar' and method 'onClick'");
    target.btncar = Utils.castView(view, R.id.btncar, "field 'btncar'", Button.class);
    btncarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llstart has no field on the fragment and only opens the picker, so this class keeps it just
    // to detach the listener later.
    view = Utils.findRequiredView(source, R.id.llstart, "method 'onClick'");
    llstartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InboundGoodsTwoFragment target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvstart = null;
    target.llone = null;
    target.lltwo = null;
    target.tvallcarnum = null;
    target.listview = null;
    target.btncar = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment before the
    // stored views are cleared.
    btncarView.setOnClickListener(null);
    btncarView = null;
    llstartView.setOnClickListener(null);
    llstartView = null;
  }
}
