/*
 * Binds the index TextView of a TestAnswerActivity answer-card row to the tv_index view inside
 * that row. unbind clears the field and drops the holder reference, so a second unbind call throws
 * IllegalStateException.
 */
package com.ralmelin.android.learncenter.mystudy.paper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestAnswerActivity$ViewHolder_ViewBinding implements Unbinder {
  private TestAnswerActivity.ViewHolder target;

  public TestAnswerActivity$ViewHolder_ViewBinding(TestAnswerActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.mIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    TestAnswerActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndex = null;
  }
}
