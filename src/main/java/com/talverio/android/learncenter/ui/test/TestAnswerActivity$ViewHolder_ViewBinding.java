/*
 * Binds the index TextView of an answer-sheet cell holder to its mIndex field and clears it on
 * unbind. The lookup fails with an error naming 'mIndex' when the id is missing or the view is not
 * a TextView, and a second unbind throws IllegalStateException.
 */
package com.talverio.android.learncenter.ui.test;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestAnswerActivity$ViewHolder_ViewBinding implements Unbinder {
  private TestAnswerActivity.ViewHolder target;

  @UiThread
  public TestAnswerActivity$ViewHolder_ViewBinding(TestAnswerActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.mIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestAnswerActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndex = null;
  }
}
