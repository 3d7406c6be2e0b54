/*
 * Binds the views of one RealiaCheckDetailActivity.CheckHolder row and releases them again. The
 * constructor finds each required view under source and stores it in the holder's fields. It also
 * routes clicks on the standard text view to the holder's standard method. unbind later nulls
 * those fields and removes that click listener, and it may run only once per binding.
 */
package com.talverio.android.realiacheck.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.realiacheck.R;

public class RealiaCheckDetailActivity$CheckHolder_ViewBinding implements Unbinder {
  private RealiaCheckDetailActivity.CheckHolder target;

  /**
   * Kept so unbind can still detach the click listener after the holder's mStandard field has been
   * cleared.
   */
  private View standardView;

  @UiThread
  public RealiaCheckDetailActivity$CheckHolder_ViewBinding(final RealiaCheckDetailActivity.CheckHolder target,
      View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mPostion = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mPostion'", TextView.class);
    target.mRecyclerViewImage = Utils.findRequiredViewAsType(source, R.id.recycler_view_image, "field 'mRecyclerViewImage'", RecyclerView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remark'", EditText.class);
    target.mImageViewFeedback = Utils.findRequiredViewAsType(source, R.id.image_feedback_status, "field 'mImageViewFeedback'", ImageView.class);
    // findRequiredView throws if source has no view with this id, and the description names both
    // the field and the click method in that error.
    view = Utils.findRequiredView(source, R.id.tv_standard, "field 'mStandard' and method 'standard'");
    target.mStandard = Utils.castView(view, R.id.tv_standard, "field 'mStandard'", TextView.class);
    standardView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not open two standard dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.standard(clicked);
      }
    });
    target.mFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mFeedback'", TextView.class);
    target.mLLFeedback = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mLLFeedback'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RealiaCheckDetailActivity.CheckHolder target = this.target;
    // Clearing target on the first call makes a second call fail here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mPostion = null;
    target.mRecyclerViewImage = null;
    target.remark = null;
    target.mImageViewFeedback = null;
    target.mStandard = null;
    target.mFeedback = null;
    target.mLLFeedback = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // holder.
    standardView.setOnClickListener(null);
    standardView = null;
  }
}
