/*
 * Connects an option row's holder to its row view. The constructor looks up the index and option
 * text views by id and stores them in the holder's fields, and unbind drops those references so
 * the holder no longer holds the views.
 */
package com.talverio.android.learncenter.ui.test;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestingResultViewActivity$AnswerHolder_ViewBinding implements Unbinder {
  private TestingResultViewActivity.AnswerHolder target;

  @UiThread
  public TestingResultViewActivity$AnswerHolder_ViewBinding(
      TestingResultViewActivity.AnswerHolder target, View source) {
    this.target = target;

    target.index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'index'", TextView.class);
    target.optionView = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'optionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestingResultViewActivity.AnswerHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index = null;
    target.optionView = null;
  }
}
