/*
 * Binds the fragment's bottom bar and its two text buttons from an inflated view, and sends clicks
 * on both buttons to the fragment's one onClick method, which has to tell them apart by the view
 * it is given. unbind undoes every binding. Calling unbind a second time throws, because the first
 * call clears target.
 */
package com.cybelio.android.ui.me.msgnotify;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class MessageNotifyListFragment_ViewBinding implements Unbinder {
  private MessageNotifyListFragment target;

  /**
   * Kept here so unbind can remove the click listener after the fragment's own field has been set
   * to null.
   */
  private View tvdoreadView;

  private View tvdoDelView;

  @UiThread
  public MessageNotifyListFragment_ViewBinding(final MessageNotifyListFragment target,
      View source) {
    this.target = target;

    View view;
    target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvdoread, "field 'tvdoread' and method 'onClick'");
    target.tvdoread = Utils.castView(view, R.id.tvdoread, "field 'tvdoread'", TextView.class);
    tvdoreadView = view;
    // The debouncing listener filters out rapid repeat taps before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvdoDel, "field 'tvdoDel' and method 'onClick'");
    target.tvdoDel = Utils.castView(view, R.id.tvdoDel, "field 'tvdoDel'", TextView.class);
    tvdoDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotifyListFragment target = this.target;
    // Copying the field to a local and then nulling it makes any second unbind fail here, instead
    // of running into the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llbottom = null;
    target.tvdoread = null;
    target.tvdoDel = null;

    // The anonymous listeners hold the fragment, so they are removed to drop that reference.
    tvdoreadView.setOnClickListener(null);
    tvdoreadView = null;
    tvdoDelView.setOnClickListener(null);
    tvdoDelView = null;
  }
}
