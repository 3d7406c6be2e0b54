/*
 * Connects the result dialog's layout to its fields and sends clicks on btngo and btnmain to its
 * onclick. It implements Unbinder directly and has no parent binding, so unbind clears everything
 * itself.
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

import com.talverio.android.inventory.R;

public class InboundGoodsSuccessFragment_ViewBinding implements Unbinder {
  private InboundGoodsSuccessFragment target;

  private View btngoView;

  private View btnmainView;

  @UiThread
  public InboundGoodsSuccessFragment_ViewBinding(final InboundGoodsSuccessFragment target,
      View source) {
    this.target = target;

    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    // btngo is both a field and a click target, so the same view is cast to Button and also given
    // a listener.
    View view = Utils.findRequiredView(source, R.id.btngo, "field 'btngo' and method 'onclick'");
    target.btngo = Utils.castView(view, R.id.btngo, "field 'btngo'", Button.class);
    btngoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.llcheckresult = Utils.findRequiredViewAsType(source, R.id.llcheckresult, "field 'llcheckresult'", RelativeLayout.class);
    target.tvunread = Utils.findRequiredViewAsType(source, R.id.tvunread, "field 'tvunread'", TextView.class);
    target.tvuncheck = Utils.findRequiredViewAsType(source, R.id.tvuncheck, "field 'tvuncheck'", TextView.class);
    target.tverrornum = Utils.findRequiredViewAsType(source, R.id.tverrornum, "field 'tverrornum'", TextView.class);
    // btnmain only takes clicks and has no field, so the view is kept just so its listener can be
    // detached later.
    view = Utils.findRequiredView(source, R.id.btnmain, "method 'onclick'");
    btnmainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InboundGoodsSuccessFragment target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.tvname = null;
    target.btngo = null;
    target.llcheckresult = null;
    target.tvunread = null;
    target.tvuncheck = null;
    target.tverrornum = null;

    // Clearing the listeners drops the anonymous classes' hold on the fragment along with the
    // stored views.
    btngoView.setOnClickListener(null);
    btngoView = null;
    btnmainView.setOnClickListener(null);
    btnmainView = null;
  }
}
