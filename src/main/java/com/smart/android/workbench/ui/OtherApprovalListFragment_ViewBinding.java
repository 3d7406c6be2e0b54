/*
 * Connects OtherApprovalListFragment to its inflated layout: the constructor looks up six required
 * views into the fragment's fields and routes clicks on llsearch, llfilter and ivclear to its
 * onclick through debounced listeners. unbind undoes both steps by nulling the fields and
 * detaching the three listeners, and it may run only once per binding.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.workbench.R;

public class OtherApprovalListFragment_ViewBinding implements Unbinder {
  private OtherApprovalListFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewSearch;

  private View viewFilter;

  private View viewClear;

  @UiThread
  public OtherApprovalListFragment_ViewBinding(final OtherApprovalListFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the view is missing or of another type, naming the field in
    // the message.
    target.llchoosefilter = Utils.findRequiredViewAsType(source, R.id.llchoosefilter, "field 'llchoosefilter'", LinearLayout.class);
    target.tvfilter = Utils.findRequiredViewAsType(source, R.id.tvfilter, "field 'tvfilter'", TextView.class);
    target.llsearchfilter = Utils.findRequiredViewAsType(source, R.id.llsearchfilter, "field 'llsearchfilter'", LinearLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.llsearch, "method 'onclick'");
    viewSearch = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not run onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llfilter, "method 'onclick'");
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivclear, "method 'onclick'");
    viewClear = view;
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
    OtherApprovalListFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llchoosefilter = null;
    target.tvfilter = null;
    target.llsearchfilter = null;
    target.rg = null;
    target.rb1 = null;
    target.rb2 = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
