/*
 * Connects AdjustGoodActivity to its layout: the constructor finds each required view, stores it
 * in the activity's field and routes clicks on llstart, llto, btndo and llunm to the activity's
 * onclick. unbind may be called only once; it clears those fields and removes the four listeners.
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

/**
 * Holds the activity until unbind; the four View fields keep the clickable views so unbind can
 * detach their listeners.
 */
public class AdjustGoodActivity_ViewBinding implements Unbinder {
  private AdjustGoodActivity target;

  private View llstartView;

  private View lltoView;

  private View btndoView;

  private View llunmView;

  /**
   * Must run on the UI thread; a missing id or wrong view class makes the library raise an error
   * with the quoted description, so the layout must define every id used here.
   */
  @UiThread
  public AdjustGoodActivity_ViewBinding(AdjustGoodActivity target, View source) {
    this.target = target;

    View view;
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    target.tvempty = Utils.findRequiredViewAsType(source, R.id.tvempty, "field 'tvempty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llstart, "field 'llstart' and method 'onclick'");
    target.llstart = Utils.castView(view, R.id.llstart, "field 'llstart'", LinearLayout.class);
    llstartView = view;
    // The listener debounces repeated taps and passes the tapped view, whose id onclick uses to
    // choose its branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llto, "field 'llto' and method 'onclick'");
    target.llto = Utils.castView(view, R.id.llto, "field 'llto'", LinearLayout.class);
    lltoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvstart = Utils.findRequiredViewAsType(source, R.id.tvstart, "field 'tvstart'", TextView.class);
    target.tvto = Utils.findRequiredViewAsType(source, R.id.tvto, "field 'tvto'", TextView.class);
    target.tvnum = Utils.findRequiredViewAsType(source, R.id.tvnum, "field 'tvnum'", TextView.class);
    target.tvunbindnum = Utils.findRequiredViewAsType(source, R.id.tvunbindnum, "field 'tvunbindnum'", TextView.class);
    target.tvbindnum = Utils.findRequiredViewAsType(source, R.id.tvbindnum, "field 'tvbindnum'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LQRRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btndo, "field 'btndo' and method 'onclick'");
    target.btndo = Utils.castView(view, R.id.btndo, "field 'btndo'", Button.class);
    btndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // llunm has no activity field, so this reference is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.llunm, "method 'onclick'");
    llunmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustGoodActivity target = this.target;
    // A second unbind fails here rather than working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llempty = null;
    target.tvempty = null;
    target.llstart = null;
    target.llto = null;
    target.tvstart = null;
    target.tvto = null;
    target.tvnum = null;
    target.tvunbindnum = null;
    target.tvbindnum = null;
    target.listview = null;
    target.btndo = null;

    // Listeners are removed through the saved views because llunm has no activity field and the
    // other fields were nulled above.
    llstartView.setOnClickListener(null);
    llstartView = null;
    lltoView.setOnClickListener(null);
    lltoView = null;
    btndoView.setOnClickListener(null);
    btndoView = null;
    llunmView.setOnClickListener(null);
    llunmView = null;
  }
}
