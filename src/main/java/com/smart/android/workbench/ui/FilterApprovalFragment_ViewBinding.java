/*
 * Binds the filter panel's status container and its two lists, and routes both buttons to the
 * fragment's onClick(View). That method tells the buttons apart by view id. unbind clears the
 * fields, detaches both listeners, and throws if it is called a second time.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.workbench.R;

public class FilterApprovalFragment_ViewBinding implements Unbinder {
  private FilterApprovalFragment target;

  /**
   * Both button views are stored so unbind can remove their listeners and the fragment is no
   * longer reachable through them.
   */
  private View btncancelView;

  private View btndoView;

  @UiThread
  public FilterApprovalFragment_ViewBinding(final FilterApprovalFragment target, View source) {
    this.target = target;

    View view;
    target.llstatus = Utils.findRequiredViewAsType(source, R.id.llstatus, "field 'llstatus'", LinearLayout.class);
    target.statuslistview = Utils.findRequiredViewAsType(source, R.id.statuslistview, "field 'statuslistview'", LQRRecyclerView.class);
    target.typelistview = Utils.findRequiredViewAsType(source, R.id.typelistview, "field 'typelistview'", LQRRecyclerView.class);
    // Both listeners pass the clicked view through, and each debounces rapid repeat taps on its
    // button.
    view = Utils.findRequiredView(source, R.id.btncancel, "method 'onClick'");
    btncancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btndo, "method 'onClick'");
    btndoView = view;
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
    FilterApprovalFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llstatus = null;
    target.statuslistview = null;
    target.typelistview = null;

    btncancelView.setOnClickListener(null);
    btncancelView = null;
    btndoView.setOnClickListener(null);
    btndoView = null;
  }
}
