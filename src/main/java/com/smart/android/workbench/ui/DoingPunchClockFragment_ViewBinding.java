/*
 * Connects the punch-clock fragment's view fields to views in its inflated layout, and clears them
 * again. The constructor looks up each field's view once from the given root. unbind later sets
 * every one of those fields back to null. A binding instance can be unbound only once.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.widget.refresh.PullRefreshView;
import com.smart.android.workbench.R;

public class DoingPunchClockFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null here to detect a second call.
   */
  private DoingPunchClockFragment target;

  /**
   * The source must be the fragment's root view. Each findRequiredViewAsType throws if the id is
   * absent or the view is not of the given class, and the quoted field name appears in that error.
   * As a result, a layout missing any of these nineteen ids fails here rather than later with a
   * null field.
   */
  @UiThread
  public DoingPunchClockFragment_ViewBinding(DoingPunchClockFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshablelayout, "field 'refreshLayout'", PullRefreshView.class);
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvarea = Utils.findRequiredViewAsType(source, R.id.tvarea, "field 'tvarea'", TextView.class);
    target.tvupoval = Utils.findRequiredViewAsType(source, R.id.tvupoval, "field 'tvupoval'", TextView.class);
    target.tvuptime = Utils.findRequiredViewAsType(source, R.id.tvuptime, "field 'tvuptime'", TextView.class);
    target.llsignin = Utils.findRequiredViewAsType(source, R.id.llsignin, "field 'llsignin'", LinearLayout.class);
    target.llsignindata = Utils.findRequiredViewAsType(source, R.id.llsignindata, "field 'llsignindata'", LinearLayout.class);
    target.tvendoval = Utils.findRequiredViewAsType(source, R.id.tvendoval, "field 'tvendoval'", TextView.class);
    target.tvendtime = Utils.findRequiredViewAsType(source, R.id.tvendtime, "field 'tvendtime'", TextView.class);
    target.llsignout = Utils.findRequiredViewAsType(source, R.id.llsignout, "field 'llsignout'", LinearLayout.class);
    target.llsignoutdata = Utils.findRequiredViewAsType(source, R.id.llsignoutdata, "field 'llsignoutdata'", LinearLayout.class);
    target.llsignupdate = Utils.findRequiredViewAsType(source, R.id.llsignupdate, "field 'llsignupdate'", LinearLayout.class);
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", RelativeLayout.class);
    target.tv_empty_data = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tv_empty_data'", TextView.class);
    target.llmainup = Utils.findRequiredViewAsType(source, R.id.llmainup, "field 'llmainup'", LinearLayout.class);
    target.llmainend = Utils.findRequiredViewAsType(source, R.id.llmainend, "field 'llmainend'", LinearLayout.class);
    target.lladdrlist = Utils.findRequiredViewAsType(source, R.id.lladdrlist, "field 'lladdrlist'", LinearLayout.class);
    target.rvlistview = Utils.findRequiredViewAsType(source, R.id.rvlistview, "field 'rvlistview'", LQRRecyclerView.class);
  }

  /**
   * A second call throws IllegalStateException instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoingPunchClockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its reference to the fragment even though
    // the field resets follow.
    this.target = null;

    // Nulling the fields lets the fragment drop its old view tree. Any fragment code that touches
    // these fields after unbind will see null.
    target.refreshLayout = null;
    target.ivlogo = null;
    target.tvname = null;
    target.tvarea = null;
    target.tvupoval = null;
    target.tvuptime = null;
    target.llsignin = null;
    target.llsignindata = null;
    target.tvendoval = null;
    target.tvendtime = null;
    target.llsignout = null;
    target.llsignoutdata = null;
    target.llsignupdate = null;
    target.llempty = null;
    target.tv_empty_data = null;
    target.llmainup = null;
    target.llmainend = null;
    target.lladdrlist = null;
    target.rvlistview = null;
  }
}
