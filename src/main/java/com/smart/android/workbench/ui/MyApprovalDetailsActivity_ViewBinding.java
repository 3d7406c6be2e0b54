/*
 * Binds the activity's view fields by ID from the inflated layout and routes clicks on tvhistory
 * and tvh5url to the activity's OnClick method. The constructor fills each field through
 * Utils.findRequiredViewAsType or findRequiredView plus castView, which fail when a view is
 * missing or of another type. unbind reverses this, nulling the fields and detaching both click
 * listeners. The two clickable views are also kept in their own fields so unbind can still reach
 * them after the activity fields are cleared.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.widget.NoScrollListView;
import com.smart.android.workbench.R;

public class MyApprovalDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MyApprovalDetailsActivity target;

  private View viewTvhistory;

  private View viewTvh5url;

  @UiThread
  public MyApprovalDetailsActivity_ViewBinding(final MyApprovalDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvstate = Utils.findRequiredViewAsType(source, R.id.tvstate, "field 'tvstate'", TextView.class);
    target.llcomment = Utils.findRequiredViewAsType(source, R.id.llcomment, "field 'llcomment'", RelativeLayout.class);
    target.nolistview = Utils.findRequiredViewAsType(source, R.id.nolistview, "field 'nolistview'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tvhistory, "field 'tvhistory' and method 'OnClick'");
    target.tvhistory = Utils.castView(view, R.id.tvhistory, "field 'tvhistory'", TextView.class);
    viewTvhistory = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not run
    // OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.lladd = Utils.findRequiredViewAsType(source, R.id.lladd, "field 'lladd'", LinearLayout.class);
    target.llcopy = Utils.findRequiredViewAsType(source, R.id.llcopy, "field 'llcopy'", RelativeLayout.class);
    target.copyrecyclerview = Utils.findRequiredViewAsType(source, R.id.copyrecyclerview, "field 'copyrecyclerview'", LQRRecyclerView.class);
    target.commentrecyclerview = Utils.findRequiredViewAsType(source, R.id.commentrecyclerview, "field 'commentrecyclerview'", LQRRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvh5url, "field 'tvh5url' and method 'OnClick'");
    target.tvh5url = Utils.castView(view, R.id.tvh5url, "field 'tvh5url'", TextView.class);
    viewTvh5url = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyApprovalDetailsActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind throws at once instead of calling
    // methods on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivlogo = null;
    target.tvname = null;
    target.tvstate = null;
    target.llcomment = null;
    target.nolistview = null;
    target.tvhistory = null;
    target.lladd = null;
    target.llcopy = null;
    target.copyrecyclerview = null;
    target.commentrecyclerview = null;
    target.tvh5url = null;
    target.llbottom = null;

    viewTvhistory.setOnClickListener(null);
    viewTvhistory = null;
    viewTvh5url.setOnClickListener(null);
    viewTvh5url = null;
  }
}
