/*
 * Assigns each bound view field of TestInfoActivity by looking up the view with the matching id in
 * a source view, and clears those fields on unbind. Every lookup is required, so a missing view,
 * or one of the wrong type, fails during construction. The error message carries the quoted field
 * name.
 */
package com.ralmelin.android.learncenter.mystudy.paper;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestInfoActivity_ViewBinding implements Unbinder {
  private TestInfoActivity target;

  /**
   * The order of these assignments does not matter, because each field is independent. If any id
   * is missing from source, an exception is thrown and the remaining fields are not assigned.
   */
  public TestInfoActivity_ViewBinding(TestInfoActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mSubTitle'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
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
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'mButton'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  /**
   * Nulls every field that the constructor set, so the activity no longer holds its views after
   * unbinding.
   */
  @Override
  public void unbind() {
    TestInfoActivity target = this.target;
    // A second call throws, because the first call cleared target.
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
    target.btnNext = null;
  }
}
