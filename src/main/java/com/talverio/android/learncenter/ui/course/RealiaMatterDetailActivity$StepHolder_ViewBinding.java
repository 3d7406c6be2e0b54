/*
 * Finds the number, content and wrong text views of one step row inside its item view and assigns
 * them to the holder that StepHolder.bindData writes into. Each lookup is required and typed, so a
 * missing id or a view that is not a TextView fails at construction. unbind clears the holder
 * reference first and then the three fields, and calling it twice throws IllegalStateException.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class RealiaMatterDetailActivity$StepHolder_ViewBinding implements Unbinder {
  private RealiaMatterDetailActivity.StepHolder target;

  @UiThread
  public RealiaMatterDetailActivity$StepHolder_ViewBinding(RealiaMatterDetailActivity.StepHolder target,
      View source) {
    this.target = target;

    target.no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'no'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.wrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'wrong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealiaMatterDetailActivity.StepHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no = null;
    target.content = null;
    target.wrong = null;
  }
}
