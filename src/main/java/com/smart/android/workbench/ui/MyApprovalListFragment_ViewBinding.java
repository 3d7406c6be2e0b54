/*
 * Binds the filter summary bar and its text view, and routes clicks on the search, filter and
 * clear views to the fragment's onclick through DebouncingOnClickListener, which drops rapid
 * repeat clicks. The three clickable views are kept so unbind can detach their listeners. unbind
 * clears every binding and throws if called a second time.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

public class MyApprovalListFragment_ViewBinding implements Unbinder {
  private MyApprovalListFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View searchView;

  private View filterView;

  private View clearView;

  @UiThread
  public MyApprovalListFragment_ViewBinding(final MyApprovalListFragment target, View source) {
    this.target = target;

    View view;
    target.llchoosefilter = Utils.findRequiredViewAsType(source, R.id.llchoosefilter, "field 'llchoosefilter'", LinearLayout.class);
    target.tvfilter = Utils.findRequiredViewAsType(source, R.id.tvfilter, "field 'tvfilter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llsearch, "method 'onclick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three listeners call the same onclick, which tells them apart by the clicked view's
        // id.
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llfilter, "method 'onclick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivclear, "method 'onclick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyApprovalListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llchoosefilter = null;
    target.tvfilter = null;

    // Removing the listeners stops the views from calling into the fragment after unbind.
    searchView.setOnClickListener(null);
    searchView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
