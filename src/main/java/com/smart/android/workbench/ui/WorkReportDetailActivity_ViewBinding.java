/*
 * Connects WorkReportDetailActivity's view fields to views looked up by id in the given root, and
 * attaches the history and comment click handlers. Each lookup is required and checked against the
 * expected type, so a missing or mismatched view fails at bind time. The two clickable views are
 * kept in fields so that unbind can detach their listeners. unbind clears every field and may run
 * only once.
 */
package com.smart.android.workbench.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.workbench.R;

public class WorkReportDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private WorkReportDetailActivity target;

  /**
   * Kept only so unbind can remove the history click listener.
   */
  private View historyView;

  private View commentView;

  @UiThread
  public WorkReportDetailActivity_ViewBinding(final WorkReportDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvstate = Utils.findRequiredViewAsType(source, R.id.tvstate, "field 'tvstate'", TextView.class);
    target.nolistview = Utils.findRequiredViewAsType(source, R.id.nolistview, "field 'nolistview'", RecyclerView.class);
    // Looked up once and used for both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.tvhistory, "field 'tvhistory' and method 'history'");
    target.tvhistory = Utils.castView(view, R.id.tvhistory, "field 'tvhistory'", TextView.class);
    historyView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the history
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.history();
      }
    });
    target.lladd = Utils.findRequiredViewAsType(source, R.id.lladd, "field 'lladd'", LinearLayout.class);
    target.llcopy = Utils.findRequiredViewAsType(source, R.id.llcopy, "field 'llcopy'", RelativeLayout.class);
    target.copyrecyclerview = Utils.findRequiredViewAsType(source, R.id.copyrecyclerview, "field 'copyrecyclerview'", LQRRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btncomment, "field 'btncomment' and method 'comment'");
    target.btncomment = Utils.castView(view, R.id.btncomment, "field 'btncomment'", Button.class);
    commentView = view;
    // The comment button is debounced the same way, which keeps a double tap from stacking two
    // comment dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.comment();
      }
    });
    target.llcomment = Utils.findRequiredViewAsType(source, R.id.llcomment, "field 'llcomment'", RelativeLayout.class);
    target.commentrecyclerview = Utils.findRequiredViewAsType(source, R.id.commentrecyclerview, "field 'commentrecyclerview'", LQRRecyclerView.class);
    target.tvh5url = Utils.findRequiredViewAsType(source, R.id.tvh5url, "field 'tvh5url'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkReportDetailActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivlogo = null;
    target.tvname = null;
    target.tvstate = null;
    target.nolistview = null;
    target.tvhistory = null;
    target.lladd = null;
    target.llcopy = null;
    target.copyrecyclerview = null;
    target.btncomment = null;
    target.llcomment = null;
    target.commentrecyclerview = null;
    target.tvh5url = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    historyView.setOnClickListener(null);
    historyView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
