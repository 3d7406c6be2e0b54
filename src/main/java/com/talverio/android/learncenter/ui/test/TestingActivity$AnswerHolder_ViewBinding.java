/*
 * Binds the two TextViews of an option row onto TestingActivity.AnswerHolder and releases them:
 * the constructor looks each one up by id in the row view and stores it on the holder, and
 * unbind() drops them again.
 */
package com.talverio.android.learncenter.ui.test;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestingActivity$AnswerHolder_ViewBinding implements Unbinder {
  private TestingActivity.AnswerHolder target;

  @UiThread
  public TestingActivity$AnswerHolder_ViewBinding(TestingActivity.AnswerHolder target,
      View source) {
    this.target = target;

    target.index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'index'", TextView.class);
    target.optionView = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'optionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestingActivity.AnswerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() call fail instead of running twice.
    this.target = null;

    target.index = null;
    target.optionView = null;
  }
}
