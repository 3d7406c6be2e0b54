/*
 * Connects TestInfoActivity's fields to the views of its layout. The constructor looks up each
 * required view in source by id, casts it to the field's type and assigns it to the target. It
 * also reuses the btn_start view to route clicks to target.start. unbind reverses this once by
 * clearing every field and the click listener; the cleared target makes a second call fail.
 */
package com.talverio.android.learncenter.ui.test;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestInfoActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and that is how unbind detects a repeated call.
   */
  private TestInfoActivity target;

  /**
   * The button view is kept only so that unbind can remove its click listener.
   */
  private View startButtonView;

  @UiThread
  public TestInfoActivity_ViewBinding(final TestInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field if the id is missing from the layout or
    // the view has a different class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mSubTitle'", TextView.class);
    // tv_status is cast to ImageView, so the layout must use an ImageView under that id.
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", ImageView.class);
    target.mTestName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'mTestName'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_paper_content, "field 'mLinearLayout'", LinearLayout.class);
    target.mTestPass = Utils.findRequiredViewAsType(source, R.id.tv_item_pass, "field 'mTestPass'", TextView.class);
    target.mTestS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'mTestS'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.rlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    target.mTestStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTestStart'", TextView.class);
    target.rlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    target.mTestEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTestEnd'", TextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.mLeaveCount = Utils.findRequiredViewAsType(source, R.id.tv_leave_count, "field 'mLeaveCount'", TextView.class);
    target.mUseCount = Utils.findRequiredViewAsType(source, R.id.tv_use_count, "field 'mUseCount'", TextView.class);
    // One lookup serves both the mButton field and the click handler, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mButton' and method 'start'");
    target.mButton = Utils.castView(view, R.id.btn_start, "field 'mButton'", Button.class);
    startButtonView = view;
    // The debouncing listener ignores further clicks until it resets on the main thread, so a
    // quick double tap calls start only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.start();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestInfoActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubTitle = null;
    target.mStatus = null;
    target.mTestName = null;
    target.mLinearLayout = null;
    target.mTestPass = null;
    target.mTestS = null;
    target.llTime = null;
    target.rlStartTime = null;
    target.mTestStart = null;
    target.rlEndTime = null;
    target.mTestEnd = null;
    target.llCount = null;
    target.mLeaveCount = null;
    target.mUseCount = null;
    target.mButton = null;

    // Removing the listener drops its reference to the target, so the button no longer holds the
    // activity.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
