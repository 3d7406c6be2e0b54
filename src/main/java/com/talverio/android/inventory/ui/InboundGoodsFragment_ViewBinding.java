/*
 * Connects the InboundGoodsFragment layout to the fragment's fields and sends three views' clicks
 * to its onclick, on top of the parent binding, which handles the inherited fields. The
 * constructor runs super first and unbind calls super.unbind last, so the parent binds before this
 * class and clears after it.
 */
package com.talverio.android.inventory.ui;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.inventory.R;

public class InboundGoodsFragment_ViewBinding extends BaseChooseGoodsKindFragment_ViewBinding {
  private InboundGoodsFragment target;

  private View btncarView;

  private View ivsearchView;

  private View ivsaoView;

  @UiThread
  public InboundGoodsFragment_ViewBinding(final InboundGoodsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.llone = Utils.findRequiredViewAsType(source, R.id.llone, "field 'llone'", LinearLayout.class);
    target.lltwo = Utils.findRequiredViewAsType(source, R.id.lltwo, "field 'lltwo'", LinearLayout.class);
    target.tvallcarnum = Utils.findRequiredViewAsType(source, R.id.tvallcarnum, "field 'tvallcarnum'", TextView.class);
    // findRequiredView throws if the id is missing from the layout, and the description string
    // ends up in that error message.
    View view = Utils.findRequiredView(source, R.id.btncar, "field 'btncar' and method 'onclick'");
    target.btncar = Utils.castView(view, R.id.btncar, "field 'btncar'", Button.class);
    btncarView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // ivsearch and ivsao have no field on the target, so these views are kept here only so unbind
    // can detach their listeners.
    view = Utils.findRequiredView(source, R.id.ivsearch, "method 'onclick'");
    ivsearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivsao, "method 'onclick'");
    ivsaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InboundGoodsFragment target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llone = null;
    target.lltwo = null;
    target.tvallcarnum = null;
    target.btncar = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment, so the
    // views no longer keep it alive.
    btncarView.setOnClickListener(null);
    btncarView = null;
    ivsearchView.setOnClickListener(null);
    ivsearchView = null;
    ivsaoView.setOnClickListener(null);
    ivsaoView = null;

    super.unbind();
  }
}
